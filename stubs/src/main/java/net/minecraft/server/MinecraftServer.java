// Stand-in for the server internals of 1.17 and later (Spigot names): the server itself; currentTick is the tick it is at.
package net.minecraft.server;

import org.bukkit.craftbukkit.v1_20_R1.CraftServer;

public class MinecraftServer {
    public static int currentTick;
    private final CraftServer server;
    private final com.mojang.datafixers.DataFixer dataFixer = new com.mojang.datafixers.DataFixer() { };
    private final net.minecraft.server.players.PlayerList playerList = new net.minecraft.server.players.PlayerList(this);

    public MinecraftServer(CraftServer server) {
        this.server = server;
    }

    public CraftServer getServer() { return server; }

    /** The data fixer (1.21.3 on). */
    public com.mojang.datafixers.DataFixer aC() { return dataFixer; }

    /** The list of players (1.21.3 on). */
    public net.minecraft.server.players.PlayerList ag() { return playerList; }
}
