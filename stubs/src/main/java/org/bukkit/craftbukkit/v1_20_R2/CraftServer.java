// Stand-in for CraftBukkit's CraftServer (v1_20_R2, Minecraft 1.20.2): the v1_20_R1 stand-in under this version's package, reporting
// this version; with use() the stand-in server runs as one (its players are this package's CraftPlayers).
package org.bukkit.craftbukkit.v1_20_R2;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_20_R2.entity.CraftPlayer;

import net.minecraft.server.level.EntityPlayer;

public class CraftServer extends org.bukkit.craftbukkit.v1_20_R1.CraftServer {

    public CraftServer(File worldContainer) {
        super(worldContainer);
        setVersion("1.20.2-R0.1-SNAPSHOT");
    }

    /** From now on the stand-in server (standin.Main.start) starts as a CraftServer of this version. */
    public static void use() {
        standin.Main.servers = CraftServer::new;
        standin.Sessions.players = CraftPlayer::new;
    }

    @Override
    public CraftPlayer newPlayer(EntityPlayer entity, Location location) { return new CraftPlayer(entity, location); }

    @Override
    protected World newWorld(String name, World.Environment environment) { return new CraftWorld(name, environment); }
}
