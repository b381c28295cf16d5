// Stand-in for the 1.11.2 server internals (v1_11_R1, Spigot names): the server's side of a player's connection; a packet sent is printed as "[to NAME] packet: ...".
package net.minecraft.server.v1_11_R1;

import org.bukkit.Bukkit;

public class PlayerConnection {
    private final MinecraftServer server;
    private final NetworkManager networkManager;
    private final EntityPlayer player;

    public PlayerConnection(MinecraftServer server, NetworkManager networkManager, EntityPlayer player) {
        this.server = server;
        this.networkManager = networkManager;
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        Bukkit.getServer().print("[to " + player.getProfile().getName() + "] packet: " + packet);
    }
}
