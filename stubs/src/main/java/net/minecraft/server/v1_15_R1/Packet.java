// Stand-in for the 1.15.2 server internals (v1_15_R1, Spigot names): a packet sent to a client. Each stand-in packet prints as what the client would be told.
package net.minecraft.server.v1_15_R1;

public interface Packet<T> {
}
