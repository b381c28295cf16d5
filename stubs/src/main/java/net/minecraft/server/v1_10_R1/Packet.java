// Stand-in for the 1.10.2 server internals (v1_10_R1, Spigot names): a packet sent to a client. Each stand-in packet prints as what the client would be told.
package net.minecraft.server.v1_10_R1;

public interface Packet<T> {
}
