/*
 * Bridges Bukkit's command dispatch to the game's user model. Players must pass the permission
 * test and have loaded user data before onUserCommand runs. Any other sender gets a colouring
 * Sender wrapper and onConsoleCommand, which refuses by default.
 */
package net.fenvolix.minigames.core.commands.core;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.core.Sender;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command of the game, registered through the CommandHandler: players run onUserCommand, the console
 * onConsoleCommand.
 */
public abstract class Command extends org.bukkit.command.Command {

	public Command(String name) {
		super(name);
	}

	public abstract void onUserCommand(User user, String label, String[] args);

	public boolean onConsoleCommand(Sender sender, String label, String[] args) {
		sender.msg("You must be a player to run this command.");
		return true;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (sender instanceof Player) {
			if (!testPermission(sender)) {
				return true;
			}
			User user = Users.getUser((Player) sender);
			if (user == null) {
				sender.sendMessage(Utils.color("&cYour data is not loaded yet."));
				return true;
			}
			onUserCommand(user, label, args);
			// The player branch always returns true, so Bukkit never prints the command's usage
			// text for players.
			return true;
		}
		// Console messages go through Utils.color, the same as user messages.
		return onConsoleCommand(new Sender() {
			@Override
			public String getName() {
				return sender.getName();
			}

			@Override
			public void msg(String message) {
				sender.sendMessage(Utils.color(message));
			}
		}, label, args);
	}
}
