// Stand-in for the 1.15.2 server internals (v1_15_R1, Spigot names): the game modes.
package net.minecraft.server.v1_15_R1;

public enum EnumGamemode { NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
