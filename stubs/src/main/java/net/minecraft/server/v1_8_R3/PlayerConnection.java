// Stand-in for the 1.8 server's connection of one player (v1_8_R3): a packet sent to the client prints as
// "[to NAME] packet: ..." (the stand-in has no network).
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
    public final EntityPlayer player;

    public PlayerConnection(MinecraftServer server, NetworkManager networkManager, EntityPlayer player) {
        this(player);
    }

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        org.bukkit.Bukkit.getServer().print("[to " + player.getProfile().getName() + "] packet: " + packet);
    }
}
