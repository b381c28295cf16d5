// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): the game modes.
package net.minecraft.server.v1_16_R3;

public enum EnumGamemode { NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
