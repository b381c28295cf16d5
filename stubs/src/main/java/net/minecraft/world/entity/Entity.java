// Stand-in for the server internals of 1.17 to 1.21.4 (Spigot names, one set for every version): an entity, its Bukkit side being
// getBukkitEntity(); all but ar() stands in standin.NmsEntity. 1.21.5 names ar() otherwise (stubs-v1_21_R4).
package net.minecraft.world.entity;

public abstract class Entity extends standin.NmsEntity {

    /** The id (1.21.3/4). */
    public int ar() { return getId(); }
}
