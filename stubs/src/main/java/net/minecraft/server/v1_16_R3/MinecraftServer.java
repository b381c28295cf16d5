// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): the server itself; currentTick is the tick it is at.
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;

public class MinecraftServer {
    public static int currentTick;
    private final CraftServer server;

    public MinecraftServer(CraftServer server) {
        this.server = server;
    }

    public CraftServer getServer() { return server; }
}
