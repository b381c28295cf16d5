// Stand-in for the 1.14.4 server internals (v1_14_R1, Spigot names): the game modes.
package net.minecraft.server.v1_14_R1;

public enum EnumGamemode { NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
