// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): how a player acts on the world, in its game mode (b() sets it).
package net.minecraft.server.v1_16_R3;

public class PlayerInteractManager {
    private final World world;
    private EnumGamemode gamemode = EnumGamemode.SURVIVAL;

    public PlayerInteractManager(World world) {
        this.world = world;
    }

    public void b(EnumGamemode gamemode) { this.gamemode = gamemode; }

    public EnumGamemode getGameMode() { return gamemode; }
}
