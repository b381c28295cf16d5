// Stand-in for CraftBukkit's CraftWorld (v1_12_R1): a Bukkit world with the server's world behind it (getHandle()).
package org.bukkit.craftbukkit.v1_12_R1;

import org.bukkit.World;

import net.minecraft.server.v1_12_R1.WorldServer;

public class CraftWorld extends World {
    private final WorldServer handle = new WorldServer(this);

    public CraftWorld(String name, Environment environment) {
        super(name, environment);
    }

    public WorldServer getHandle() { return handle; }
}
