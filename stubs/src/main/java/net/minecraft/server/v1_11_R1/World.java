// Stand-in for the 1.11.2 server internals (v1_11_R1, Spigot names): a world, its Bukkit side a CraftWorld.
package net.minecraft.server.v1_11_R1;

import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;

public class World {
    private final CraftWorld world;

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() { return world; }
}
