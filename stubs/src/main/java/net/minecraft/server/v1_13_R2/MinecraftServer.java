// Stand-in for the 1.13.2 server internals (v1_13_R2, Spigot names): the server itself; currentTick is the tick it is at.
package net.minecraft.server.v1_13_R2;

import org.bukkit.craftbukkit.v1_13_R2.CraftServer;

public class MinecraftServer {
    public static int currentTick;
    private final CraftServer server;

    public MinecraftServer(CraftServer server) {
        this.server = server;
    }

    public CraftServer getServer() { return server; }
}
