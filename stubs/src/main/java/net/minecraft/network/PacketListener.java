// Stand-in for the server internals of 1.17 and later (Spigot names): what handles the packets a connection receives.
package net.minecraft.network;

public interface PacketListener {
}
