// Stand-in for the 1.13.2 server internals (v1_13_R2, Spigot names): a packet sent to a client. Each stand-in packet prints as what the client would be told.
package net.minecraft.server.v1_13_R2;

public interface Packet<T> {
}
