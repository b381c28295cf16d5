/*
 * Advancement data for a FakePlayer2 that uses a new EmptyAdvancements source and a path built
 * from an empty file name; its b override does nothing.
 */
package me.meldaren.pvpmanager;

import com.mojang.datafixers.DataFixer;

import java.io.File;

import net.minecraft.server.AdvancementDataPlayer;
import net.minecraft.server.players.PlayerList;

public final class FakeAdvancementData extends AdvancementDataPlayer {

    public FakeAdvancementData(final DataFixer dataFixer, final PlayerList playerList, final FakePlayer2 entityPlayer) {
        super(dataFixer, playerList, new EmptyAdvancements(), new File("").toPath(), entityPlayer);
    }

    @Override
    public void b() {
    }

}
