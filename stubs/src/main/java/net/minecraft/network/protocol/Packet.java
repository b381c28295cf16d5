// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): a packet sent to a client. Each stand-in packet
// prints as what the client would be told.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
