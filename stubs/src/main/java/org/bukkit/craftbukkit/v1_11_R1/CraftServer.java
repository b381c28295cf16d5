// Stand-in for CraftBukkit's CraftServer (v1_11_R1): the Bukkit server with the 1.11.2 internals behind it (getServer()), reporting
// that version. With use() the stand-in server runs as one: its worlds are CraftWorlds and its players CraftPlayers.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.scheduler.BukkitScheduler;

import net.minecraft.server.v1_11_R1.MinecraftServer;

public class CraftServer extends Server {
    private final MinecraftServer console = new MinecraftServer(this);
    private BukkitScheduler scheduler;

    public CraftServer(File worldContainer) {
        super(worldContainer);
        setVersion("1.11.2-R0.1-SNAPSHOT");
    }

    /** From now on the stand-in server (standin.Main.start) starts as a CraftServer of this version. */
    public static void use() {
        standin.Main.servers = CraftServer::new;
        standin.Sessions.players = CraftPlayer::new;
    }

    public MinecraftServer getServer() { return console; }

    @Override
    protected World newWorld(String name, World.Environment environment) { return new CraftWorld(name, environment); }

    /** The scheduler, whose ticks are the internals' MinecraftServer.currentTick. */
    @Override
    public synchronized BukkitScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new BukkitScheduler() {
                @Override
                public void tick() {
                    super.tick();
                    MinecraftServer.currentTick = (int) getCurrentTick();
                }
            };
        }
        return scheduler;
    }
}
