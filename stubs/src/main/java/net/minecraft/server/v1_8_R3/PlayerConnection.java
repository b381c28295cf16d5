// Stand-in for the 1.8 server's connection of one player (v1_8_R3): packets sent to the client are kept (the stand-in
// has no network); getSent() shows them.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    public final EntityPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();

    public PlayerConnection(MinecraftServer server, NetworkManager networkManager, EntityPlayer player) {
        this(player);
    }

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public synchronized void sendPacket(Packet<?> packet) { sent.add(packet); }

    public synchronized List<Packet<?>> getSent() { return new ArrayList<>(sent); }
}
