// Stand-in for the 1.12.2 server internals (v1_12_R1, Spigot names): how a player acts on the world, in its game mode (b() sets it).
package net.minecraft.server.v1_12_R1;

public class PlayerInteractManager {
    private final World world;
    private EnumGamemode gamemode = EnumGamemode.SURVIVAL;

    public PlayerInteractManager(World world) {
        this.world = world;
    }

    public void b(EnumGamemode gamemode) { this.gamemode = gamemode; }

    public EnumGamemode getGameMode() { return gamemode; }
}
