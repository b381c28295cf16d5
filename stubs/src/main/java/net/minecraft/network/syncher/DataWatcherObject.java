// Stand-in for the server internals of 1.17 and later (Spigot names): one kind of an entity's synchronised data (a key).
package net.minecraft.network.syncher;

public class DataWatcherObject<T> {
    private final int id;

    public DataWatcherObject(int id) {
        this.id = id;
    }

    public int getId() { return id; }
}
