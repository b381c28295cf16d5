// Stand-in for the 1.11.2 server internals (v1_11_R1, Spigot names): the game modes.
package net.minecraft.server.v1_11_R1;

public enum EnumGamemode { NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
