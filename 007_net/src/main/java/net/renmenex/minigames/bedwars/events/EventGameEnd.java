/*
 * Ends the match in onExecute. The finisher's handleBeforeGameEnd runs first. Then the alive teams
 * are ranked by the sum of their members' final kills, with summed kills breaking ties, and the
 * leader goes to handleWinner. A tie at the top, no alive team, or no team scoring anything passes
 * null instead.
 */
package net.renmenex.minigames.bedwars.events;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

public class EventGameEnd extends GameEvent {

    @Override
    public int getTimer() {
        return 450;
    }

    @Override
    public void onExecute() {
        MinigameCore.getGameEngine().getGameFinisher().handleBeforeGameEnd();

        BedWarsTeam topTeam = null;
        int topKills = 0;
        int topFinals = 0;

        boolean tie = false;

        for (BedWarsTeam alive : MinigameCore.getTeamManager(BedUser.class, BedWarsTeam.class).getTeamsAlive()) {
            int aliveKills = 0;
            int aliveFinals = 0;
            for (BedUser member : alive.getMembers()) {
                aliveFinals += member.getFinalKills(true);
                aliveKills += member.getKills(true);
            }

            // tie describes the current leader. It is set only when a team equals the leader on
            // both counts, and it is cleared whenever a team overtakes. Example: A with 2 finals
            // and 5 kills, then B with 2 and 5, sets tie; C with 3 and 0 then leads and clears it,
            // so C wins. Without C, null is passed. Because the starting values are 0 and 0, a
            // team with nothing sets tie at once and never becomes topTeam.
            if (aliveFinals > topFinals) {
                topFinals = aliveFinals;
                topKills = aliveKills;
                topTeam = alive;
                tie = false;
            } else if (aliveFinals == topFinals) {
                if (aliveKills > topKills) {
                    topFinals = aliveFinals;
                    topKills = aliveKills;
                    topTeam = alive;
                    tie = false;
                } else if (aliveKills == topKills) {
                    tie = true;
                }
            }
        }

        if (tie) {
            topTeam = null;
        }

        MinigameCore.getGameEngine().getGameFinisher().handleWinner(topTeam);
    }

    @Override
    public void onCountdown(int time) {

    }

    @Override
    public String[] getDisplay() {
        return new String[]{
                "&fGame ending in:",
                "&a%s"
        };
    }
}
