/*
 * Team membership of a user: its team, whether it has one, and a teammate check.
 */
package net.fenvolix.minigames.core.users.game;

import net.fenvolix.minigames.core.game.team.Team;

public interface TeamUser {

    Team<?> getTeam();

    boolean hasTeam();

    void setTeam(Team team);

    boolean areTeamMates(TeamUser target);
}
