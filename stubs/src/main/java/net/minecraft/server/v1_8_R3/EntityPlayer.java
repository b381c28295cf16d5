// Stand-in for the 1.8 server's player (v1_8_R3): its connection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer extends EntityLiving {
    public PlayerConnection playerConnection = new PlayerConnection(this);
    public int ping;

    public PlayerInteractManager playerInteractManager;
    private com.mojang.authlib.GameProfile profile;

    public EntityPlayer(org.bukkit.entity.Player player) {
        super(player);
    }

    /** A player the server itself makes (no client behind it): it stands at the world's spawn until moved. */
    public EntityPlayer(MinecraftServer server, WorldServer world, com.mojang.authlib.GameProfile profile, PlayerInteractManager interactManager) {
        super((org.bukkit.entity.Entity) null);
        this.profile = profile;
        this.playerInteractManager = interactManager;
        setBukkitEntity(new org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer(this, world.getWorld().getSpawnLocation()));
    }

    public com.mojang.authlib.GameProfile getProfile() {
        if (profile == null) profile = new com.mojang.authlib.GameProfile(getBukkitEntity().getUniqueId(), getBukkitEntity().getName());
        return profile;
    }
}
