// Stand-in for the 1.13.2 server internals (v1_13_R2, Spigot names): the game modes.
package net.minecraft.server.v1_13_R2;

public enum EnumGamemode { NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
