// Stand-in for the 1.11.2 server internals (v1_11_R1, Spigot names): the server itself; currentTick is the tick it is at.
package net.minecraft.server.v1_11_R1;

import org.bukkit.craftbukkit.v1_11_R1.CraftServer;

public class MinecraftServer {
    public static int currentTick;
    private final CraftServer server;

    public MinecraftServer(CraftServer server) {
        this.server = server;
    }

    public CraftServer getServer() { return server; }
}
