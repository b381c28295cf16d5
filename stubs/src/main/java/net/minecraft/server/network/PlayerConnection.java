// Stand-in for the server internals of 1.17 and later (Spigot names): the server's side of a player's connection; a packet sent
// with sendPacket() (1.17), a() (1.18-1.20.1) or b() (1.20.2 on) is printed as "[to NAME] packet: ...".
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

    public PlayerConnection(MinecraftServer server, NetworkManager connection, EntityPlayer player, CommonListenerCookie cookie) {
        this(server, connection, player);
    }

    public void a(Packet<?> packet) {
        Bukkit.getServer().print("[to " + player.fM().getName() + "] packet: " + packet);
    }

    public void b(Packet<?> packet) { a(packet); }

    public void sendPacket(Packet<?> packet) { a(packet); }
}
