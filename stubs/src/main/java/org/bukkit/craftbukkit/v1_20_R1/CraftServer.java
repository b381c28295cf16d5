// Stand-in for CraftBukkit's CraftServer (v1_20_R1): the Bukkit server with the server internals behind it
// (getServer()). With use() the stand-in server runs as one: its worlds are CraftWorlds and its players CraftPlayers.
package org.bukkit.craftbukkit.v1_20_R1;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.bukkit.scheduler.BukkitScheduler;

import net.minecraft.server.MinecraftServer;

public class CraftServer extends Server {
    private final MinecraftServer console = new MinecraftServer(this);
    // the command map is a field of a CraftServer (plug-ins reach it by reflection)
    private final SimpleCommandMap commandMap = getCommandMap();
    private BukkitScheduler scheduler;

    public CraftServer(File worldContainer) {
        super(worldContainer);
    }

    /** From now on the stand-in server (standin.Main.start) starts as a CraftServer. */
    public static void use() {
        standin.Main.servers = CraftServer::new;
        standin.Sessions.players = CraftPlayer::new;
    }

    public MinecraftServer getServer() { return console; }

    /** The Bukkit side of a player the server itself makes (the version's CraftPlayer). */
    public CraftPlayer newPlayer(net.minecraft.server.level.EntityPlayer entity, org.bukkit.Location location) {
        return new CraftPlayer(entity, location);
    }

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
