// Stand-in for the 1.8 server internals (v1_8_R3): what handles the packets a connection receives; a() is told when it disconnects.
package net.minecraft.server.v1_8_R3;

public interface PacketListener {

    void a(IChatBaseComponent reason);
}
