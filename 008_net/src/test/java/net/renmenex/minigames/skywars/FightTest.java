/*
 * In a game of three one-player teams, Steve hits Alex first and Notch then kills him. The test
 * checks the death message, Notch's kill, Steve's assist, Alex turning spectator and the count of
 * players left.
 */
package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fenvolix.minigames.api.user.Users;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.junit.jupiter.api.Test;

/** A kill with an assist in a game of three: the killer's kill, the helper's assist, the victim's death. */
class FightTest extends SkyWarsRound {

    @Test
    void aKillGivesTheKillerAKillAndTheHelperAnAssist() throws Exception {
        // Three teams of one with a third spawn on the z axis, so three players fill the game.
        start("teams:\n  amount: 3\n  size: 1\nmapName: Islands\nislandsize: 10\nspawnpoints:\n"
                + "  '0': world,30.5,64.0,0.5\n  '1': world,-29.5,64.0,0.5\n  '2': world,0.5,64.0,30.5\n");
        row("Steve", 0);
        row("Alex", 0);
        row("Notch", 0);
        run("join Steve", "join Alex", "join Notch", "tick 1250");

        // This earlier 5-damage hit by Steve is what makes him the assist once Notch lands the
        // killing hit.
        run("hit Steve Alex 5");
        String death = run("hit Notch Alex 30", "tick 2");
        assertTrue(death.contains("Alex §7has been killed by §c§lNotch"), death);
        assertTrue(death.contains("Assists: 1") && death.contains("Kills: 1"), death);
        assertEquals(1, Users.getUser("Notch", SkyUser.class).getKills());
        assertEquals(1, Users.getUser("Steve", SkyUser.class).getAssists(true));
        assertTrue(Users.getUser("Alex", SkyUser.class).isSpectating());
        // Two players are left: Steve and Notch, after Alex becomes a spectator.
        assertTrue(death.contains("Players left: 2"), death);
    }
}
