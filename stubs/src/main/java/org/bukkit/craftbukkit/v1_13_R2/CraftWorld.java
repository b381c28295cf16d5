// Stand-in for CraftBukkit's CraftWorld (v1_13_R2): a Bukkit world with the server's world behind it (getHandle()).
package org.bukkit.craftbukkit.v1_13_R2;

import org.bukkit.World;

import net.minecraft.server.v1_13_R2.WorldServer;

public class CraftWorld extends World {
    private final WorldServer handle = new WorldServer(this);

    public CraftWorld(String name, Environment environment) {
        super(name, environment);
    }

    public WorldServer getHandle() { return handle; }
}
