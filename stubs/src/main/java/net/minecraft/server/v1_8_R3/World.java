// Stand-in for the 1.8 server's world type (v1_8_R3), as far as entity constructors take it.
package net.minecraft.server.v1_8_R3;

public class World {
    private final org.bukkit.World world;

    public World(org.bukkit.World world) {
        this.world = world;
    }

    public org.bukkit.World getWorld() { return world; }
}
