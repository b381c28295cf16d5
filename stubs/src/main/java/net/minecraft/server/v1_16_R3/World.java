// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): a world, its Bukkit side a CraftWorld.
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;

public class World {
    private final CraftWorld world;

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() { return world; }
}
