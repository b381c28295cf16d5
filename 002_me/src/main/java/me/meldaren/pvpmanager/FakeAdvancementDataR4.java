/*
 * Advancement data for a FakePlayerR4 that uses a new EmptyAdvancementsR4 source and a path built
 * from an empty file name; its b override does nothing.
 */
package me.meldaren.pvpmanager;

import com.mojang.datafixers.DataFixer;

import java.io.File;

import net.minecraft.server.AdvancementDataPlayer;
import net.minecraft.server.players.PlayerList;

public final class FakeAdvancementDataR4 extends AdvancementDataPlayer {

    public FakeAdvancementDataR4(final DataFixer dataFixer, final PlayerList playerList, final FakePlayerR4 entityPlayer) {
        super(dataFixer, playerList, new EmptyAdvancementsR4(), new File("").toPath(), entityPlayer);
    }

    @Override
    public void b() {
    }

}
