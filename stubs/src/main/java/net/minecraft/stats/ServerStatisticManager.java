// Stand-in for the server internals of 1.17 and later (Spigot names): a player's statistics, kept in a file (none here).
package net.minecraft.stats;

import java.io.File;

import net.minecraft.server.MinecraftServer;

public class ServerStatisticManager {
    private final MinecraftServer server;
    private final File file;

    public ServerStatisticManager(MinecraftServer server, File file) {
        this.server = server;
        this.file = file;
    }
}
