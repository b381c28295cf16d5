// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): a player on the server, its Bukkit side a CraftPlayer: c its
// connection, fM() its profile, cz the ticks it stays invulnerable after spawning.
package net.minecraft.server.level;

import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.EnumProtocolDirection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.entity.EntityLiving;

public class EntityPlayer extends EntityLiving {
    private final GameProfile profile;
    private final CraftPlayer bukkit;
    public PlayerConnection c;
    public int cz = 60;

    /** A player the server itself makes (no client behind it): it stands at the world's spawn until moved. */
    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile) {
        this.profile = profile;
        this.bukkit = server.getServer().newPlayer(this, world.getWorld().getSpawnLocation());
    }

    /** The server's side of a joining client's player. */
    public EntityPlayer(CraftPlayer bukkit) {
        this.profile = new GameProfile(bukkit.getUniqueId(), bukkit.getName());
        this.bukkit = bukkit;
        this.c = new PlayerConnection(((CraftServer) bukkit.getServer()).getServer(), new NetworkManager(EnumProtocolDirection.b), this);
    }

    public GameProfile fM() { return profile; }

    @Override
    public CraftPlayer getBukkitEntity() { return bukkit; }
}
