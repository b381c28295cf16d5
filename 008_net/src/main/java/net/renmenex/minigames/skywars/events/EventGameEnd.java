/*
 * Game event that forces the match to end after 300 units: it runs the finisher's pre-end step,
 * then declares as winner the alive team whose members have the most kills, or no winner if the
 * top count is shared.
 */
package net.renmenex.minigames.skywars.events;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.team.game.SkyWarsTeam;

public class EventGameEnd extends GameEvent {

    public final String[] topKillers = new String[]{
            "&e#1 &7%s &8► &b%s",
            "&6#2 &7%s &8► &b%s",
            "&c#3 &7%s &8► &b%s",
    };

    @Override
    public int getTimer() {
        return 300;
    }

    @Override
    public void onExecute() {
        MinigameCore.getGameEngine().getGameFinisher().handleBeforeGameEnd();

        // Find the team with the most kills
        SkyWarsTeam topTeam = null;
        // Starting at 0 means a team with zero kills never wins outright: the first such team only
        // sets tie. For kills 4, 4 the second team sets tie and the winner is null; for 4, 4, 6
        // the third team clears tie and wins.
        int topKills = 0;

        boolean tie = false;
        for (final SkyWarsTeam alive : MinigameCore.getTeamManager(SkyUser.class, SkyWarsTeam.class).getTeamsAlive()) {
            // Count the "kills" of this team
            int aliveKills = 0;
            for (SkyUser member : alive.getMembers()) aliveKills += member.getKills(true);

            if (aliveKills > topKills) {
                topKills = aliveKills;
                topTeam = alive;

                tie = false;
            } else if (aliveKills == topKills) tie = true;
        }
        if (tie) topTeam = null;

        MinigameCore.getGameEngine().getGameFinisher().handleWinner(topTeam);
    }

    @Override
    public void onCountdown(int time) {

    }

    @Override
    public String[] getDisplay() {
        return new String[]{"&fGame ends in:", "&e%s"};
    }
}
