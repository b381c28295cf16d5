// Stand-in for the 1.8 server internals (v1_8_R3): a world's settings; EnumGamemode the game modes.
package net.minecraft.server.v1_8_R3;

public class WorldSettings {

    public enum EnumGamemode { NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
}
