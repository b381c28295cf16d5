// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): a packet sent to a client. Each stand-in packet prints as what the client would be told.
package net.minecraft.server.v1_16_R3;

public interface Packet<T> {
}
