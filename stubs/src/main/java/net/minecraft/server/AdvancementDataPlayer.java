// Stand-in for the server internals of 1.20.5 and later (Spigot names): a player's advancements, kept in a file; b() saves them
// (nothing is kept here).
package net.minecraft.server;

import java.nio.file.Path;

import com.mojang.datafixers.DataFixer;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.players.PlayerList;

public class AdvancementDataPlayer {
    private final AdvancementDataWorld advancements;
    private final Path file;
    private final EntityPlayer player;

    public AdvancementDataPlayer(DataFixer dataFixer, PlayerList playerList, AdvancementDataWorld advancements, Path file, EntityPlayer player) {
        this.advancements = advancements;
        this.file = file;
        this.player = player;
    }

    public void b() {
    }
}
