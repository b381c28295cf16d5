// Stand-in for the 1.9.4 server internals (v1_9_R2, Spigot names): the game modes.
package net.minecraft.server.v1_9_R2;

public enum EnumGamemode { NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
