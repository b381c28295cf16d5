// Stand-in for the 1.10.2 server internals (v1_10_R1, Spigot names): the game modes.
package net.minecraft.server.v1_10_R1;

public enum EnumGamemode { NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
