package net.fenvolix.minigames.core.game.team.listener;

import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.users.game.IngameUser;

/**
 * Chat formats (with %2$s for the message) for the whole game and for one team.
 */
public interface TeamChatFormatter {
	String formatGlobal(Team team, IngameUser sender);

	String formatTeam(Team team, IngameUser sender);
}
