// Stand-in for the 1.8 server internals (v1_8_R3): how a player acts on the world, in its game mode (b() sets it).
package net.minecraft.server.v1_8_R3;

public class PlayerInteractManager {
    private final WorldServer world;
    private WorldSettings.EnumGamemode gamemode = WorldSettings.EnumGamemode.SURVIVAL;

    public PlayerInteractManager(WorldServer world) {
        this.world = world;
    }

    public void b(WorldSettings.EnumGamemode gamemode) { this.gamemode = gamemode; }

    public WorldSettings.EnumGamemode getGameMode() { return gamemode; }
}
