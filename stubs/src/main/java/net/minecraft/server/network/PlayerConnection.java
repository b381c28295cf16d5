// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): the server's side of a player's connection; a packet sent
// with a() is printed as "[to NAME] packet: ...".
package net.minecraft.server.network;

import org.bukkit.Bukkit;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.EntityPlayer;

public class PlayerConnection {
    private final MinecraftServer server;
    private final NetworkManager connection;
    private final EntityPlayer player;

    public PlayerConnection(MinecraftServer server, NetworkManager connection, EntityPlayer player) {
        this.server = server;
        this.connection = connection;
        this.player = player;
    }

    public void a(Packet<?> packet) {
        Bukkit.getServer().print("[to " + player.fM().getName() + "] packet: " + packet);
    }
}
