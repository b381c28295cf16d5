/*
 * Handles /ratemap. It turns the single argument into a star count and hands it to the engine's
 * MapVote, whose rate result decides between thanks and the usage line.
 */
package net.fenvolix.minigames.core.commands;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.commands.core.Command;

/**
 * /ratemap &lt;1-5&gt;: the rating that MapVote.sendMapRating asks for.
 */
public class RateMapCommand extends Command {

	public RateMapCommand() {
		super("ratemap");
	}

	@Override
	public void onUserCommand(User user, String label, String[] args) {
		GameUser gameUser = Users.getUser(user, GameUser.class);
		// Does nothing, not even a message, when the sender has no GameUser or no engine exists.
		if (gameUser == null || MinigameCore.getGameEngine() == null) {
			return;
		}
		int stars;
		try {
			// A missing, extra or non-numeric argument becomes 0 before it reaches rate.
			stars = args.length == 1 ? Integer.parseInt(args[0]) : 0;
		} catch (NumberFormatException e) {
			stars = 0;
		}
		if (!MinigameCore.getGameEngine().getMapVote().rate(gameUser, stars)) {
			user.msg(MinigameCore.getErrorPrefix() + "Usage: /ratemap <1-5>");
			return;
		}
		user.msg(MinigameCore.getSuccessPrefix() + "Thanks, you rated " + MinigameCore.getGameEngine().getMapName() + " " + stars + "/5.");
	}
}
