// Stand-in for the 1.9.4 server internals (v1_9_R2, Spigot names): a world, its Bukkit side a CraftWorld.
package net.minecraft.server.v1_9_R2;

import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;

public class World {
    private final CraftWorld world;

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() { return world; }
}
