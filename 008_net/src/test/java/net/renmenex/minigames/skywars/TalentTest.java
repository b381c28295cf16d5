package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;

import net.fenvolix.minigames.api.talent.TalentData;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.items.talent.skywars.PikaSkyWarsTalents;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

/** The Fallen Angel ability: below five hearts its owner hits 4 % harder (level 1). */
class TalentTest extends SkyWarsRound {

    @Test
    void fallenAngelHitsHarderWhenLow() throws Exception {
        start(null);
        row("Steve", 0);
        row("Alex", 0);
        run("join Steve", "join Alex", "tick 1250");
        SkyUser steve = Users.getUser("Steve", SkyUser.class);
        steve.setTalents(new HashMap<>());
        steve.getTalents().put(PikaSkyWarsTalents.FALLEN_ANGEL, new TalentData(1, true));

        run("hit Steve Alex 5");
        assertEquals(15.0, Bukkit.getPlayer("Alex").getHealth(), 0.001);
        Bukkit.getPlayer("Steve").setHealth(8);
        run("hit Steve Alex 5");
        assertEquals(9.8, Bukkit.getPlayer("Alex").getHealth(), 0.001);
    }
}
