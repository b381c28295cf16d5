// Stand-in for the 1.14.4 server internals (v1_14_R1, Spigot names): a player on the server, its Bukkit side a CraftPlayer: playerConnection its connection, getProfile() its profile.
package net.minecraft.server.v1_14_R1;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;

import com.mojang.authlib.GameProfile;

public class EntityPlayer extends EntityLiving {
    private final GameProfile profile;
    private final CraftPlayer bukkit;
    public PlayerConnection playerConnection;
    public PlayerInteractManager playerInteractManager;

    /** A player the server itself makes (no client behind it): it stands at the world's spawn until moved. */
    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager interactManager) {
        this.profile = profile;
        this.playerInteractManager = interactManager;
        this.bukkit = new CraftPlayer(this, world.getWorld().getSpawnLocation());
    }

    /** The server's side of a joining client's player. */
    public EntityPlayer(CraftPlayer bukkit) {
        this.profile = new GameProfile(bukkit.getUniqueId(), bukkit.getName());
        this.bukkit = bukkit;
        this.playerConnection = new PlayerConnection(bukkit.getServer().getServer(), new NetworkManager(EnumProtocolDirection.CLIENTBOUND), this);
    }

    public GameProfile getProfile() { return profile; }

    @Override
    public CraftPlayer getBukkitEntity() { return bukkit; }
}
