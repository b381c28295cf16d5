// Stand-in for CraftBukkit's CraftServer (v1_8_R3): with use() the stand-in server runs as a 1.8 one, its worlds
// CraftWorlds and its players CraftPlayers with the 1.8 internals behind them.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class CraftServer extends Server {
    public CraftServer(File worldContainer) {
        super(worldContainer);
        setVersion("1.8.8-R0.1-SNAPSHOT");
    }

    /** From now on the stand-in server (standin.Main.start) starts as a 1.8 CraftServer. */
    public static void use() {
        standin.Main.servers = CraftServer::new;
        standin.Sessions.players = CraftPlayer::new;
    }

    @Override
    protected World newWorld(String name, World.Environment environment) { return new CraftWorld(name, environment); }

    private final net.minecraft.server.v1_8_R3.MinecraftServer console = new net.minecraft.server.v1_8_R3.MinecraftServer(this);
    private org.bukkit.scheduler.BukkitScheduler scheduler;

    /** The server internals behind it. */
    public net.minecraft.server.v1_8_R3.MinecraftServer getServer() { return console; }

    /** The scheduler, whose ticks are the internals' MinecraftServer.currentTick. */
    @Override
    public synchronized org.bukkit.scheduler.BukkitScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new org.bukkit.scheduler.BukkitScheduler() {
                @Override
                public void tick() {
                    super.tick();
                    net.minecraft.server.v1_8_R3.MinecraftServer.currentTick = (int) getCurrentTick();
                }
            };
        }
        return scheduler;
    }
}
