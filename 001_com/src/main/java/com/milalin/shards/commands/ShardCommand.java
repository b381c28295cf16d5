/*
 * Runs the shard command and its subcommands. execute checks the base permission, then picks a
 * handler from the lower-cased first argument. Each handler checks its own argument count and
 * replies with a Messages entry; reload instead sends a plain timing line. The set, give, take and
 * see handlers resolve the target from online players through the plugin's user map, or otherwise
 * from the database by name, and then save changes with saveOffline. Pay and balance work only on
 * the cached User objects of online players, and tabComplete filters subcommand names by the same
 * feature flags and admin permission.
 */
package com.milalin.shards.commands;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.config.Messages;
import com.milalin.shards.object.OfflineUser;
import com.milalin.shards.object.User;
import com.milalin.shards.utils.CC;
import com.milalin.shards.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Every handled path ends by returning false. shard.use guards the whole command, and shard.admin
 * additionally guards set, give, see, reload, take and setafk.
 */
public class ShardCommand extends Command {
	private ShardPlugin plugin;

	/**
	 * The constructor stores the plugin so handlers can reach its user map, database, managers and
	 * config. setPermission makes getPermission return shard.use, which execute checks itself at
	 * its first step.
	 */
	public ShardCommand(ShardPlugin plugin, @NotNull String name) {
		super(name);
		this.plugin = plugin;
		setPermission("shard.use");
	}

	@Override
	public boolean execute(@NotNull CommandSender sender, @NotNull String label, @NotNull String[] args) {
		if (!sender.hasPermission(getPermission())) {
			Messages.NO_PERMISSION.send(sender);
			return false;
		}

		// With no arguments, the help text depends on the sender: admins get ADMIN_HELP and
		// everyone else gets HELP.
		if (args.length == 0) {
			if (sender.hasPermission("shard.admin")) {
				Messages.ADMIN_HELP.send(sender);
				return false;
			}
			Messages.HELP.send(sender);
			return false;
		}

		// Matching on the lower-cased argument makes subcommands case-insensitive, so both "BAL"
		// and "Balance" reach balanceArgument.
		switch (args[0].toLowerCase()) {
			case "bal":
			case "balance":
				balanceArgument(sender);
				return false;
			case "leaderboard":
				// When the leaderboard feature is off, this subcommand behaves like an unknown one
				// and shows help instead of an error.
				if (!plugin.isEnableLeaderboard()) {
					if (!sender.hasPermission("shard.admin")) {
						Messages.HELP.send(sender);
					} else {
						Messages.ADMIN_HELP.send(sender);
					}
					return false;
				}
				leaderboardArgument(sender);
				return false;
			case "shop":
				if (!plugin.isEnableShop()) {
					if (!sender.hasPermission("shard.admin")) {
						Messages.HELP.send(sender);
					} else {
						Messages.ADMIN_HELP.send(sender);
					}
					return false;
				}
				shopArgument(sender);
				return false;
			case "pay":
				// Pay counts as enabled when the pay-enabled key is absent from the config.
				if (!plugin.getConfig().getBoolean("pay-enabled", true)) {
					sender.sendMessage(CC.format("&cThis command is disabled."));
					return false;
				}
				payArgument(sender, args);
				return false;
			case "set":
				if (!sender.hasPermission("shard.admin")) {
					Messages.NO_PERMISSION.send(sender);
					return false;
				}
				setArgument(sender, args);
				return false;
			case "give":
				if (!sender.hasPermission("shard.admin")) {
					Messages.NO_PERMISSION.send(sender);
					return false;
				}
				giveArgument(sender, args);
				return false;
			case "see":
				if (!sender.hasPermission("shard.admin")) {
					Messages.NO_PERMISSION.send(sender);
					return false;
				}
				seeArgument(sender, args);
				return false;
			case "reload":
				if (!sender.hasPermission("shard.admin")) {
					Messages.NO_PERMISSION.send(sender);
					return false;
				}
				reloadArgument(sender, args);
				return false;
			case "take":
				if (!sender.hasPermission("shard.admin")) {
					Messages.NO_PERMISSION.send(sender);
					return false;
				}
				takeArgument(sender, args);
				return false;
			case "setafk":
				// When AFK commands are disabled, this returns with no reply at all, before the
				// permission check runs.
				if (!plugin.isAfkCommandsEnabled()) {
					return false;
				}
				if (!sender.hasPermission("shard.admin")) {
					Messages.NO_PERMISSION.send(sender);
					return false;
				}
				setAfkArgument(sender);
				return false;
			// Any other first argument falls through to help, chosen by the sender's permission.
			default:
				if (!sender.hasPermission("shard.admin")) {
					Messages.HELP.send(sender);
					return false;
				}
				Messages.ADMIN_HELP.send(sender);
				return false;
		}
	}

	private void reloadArgument(CommandSender sender, String[] args) {
		// Only the plugin reload itself is timed; config and commands are reloaded afterwards
		long start = System.currentTimeMillis();
		plugin.reload();
		long end = System.currentTimeMillis();
		plugin.loadConfig();
		plugin.loadCommands();
		sender.sendMessage("\u00a7aReloaded in " + (end - start) + "ms.");
	}

	private void seeArgument(CommandSender sender, String[] args) {
		if (args.length != 2) {
			if (!sender.hasPermission("shard.admin")) {
				Messages.HELP.send(sender);
			} else {
				Messages.ADMIN_HELP.send(sender);
			}
			return;
		}

		OfflineUser user;
		// Bukkit.getPlayer matches online names loosely, by prefix and ignoring case, so "ste" can
		// resolve to an online "Steve". The database is queried with the typed text only when no
		// online player matches.
		if (Bukkit.getPlayer(args[1]) == null) {
			user = plugin.getDatabase().getFromName(args[1], 0);
			if (user == null) {
				Messages.INVALID_PLAYER.send(sender);
				return;
			}
		} else {
			// For an online target, the cached User held in the user map under that player's UUID
			// is used instead of a database copy.
			user = plugin.getUserMap().get(Bukkit.getPlayer(args[1]).getUniqueId());
		}

		Messages.SEE_TARGET_SHARDS.send(sender, new String[]{
				"amount", String.valueOf(user.getShards(478181961)),
				"target", user.getLastUsername(1671144811)
		});
	}

	private void setArgument(CommandSender sender, String[] args) {
		if (args.length != 3) {
			if (!sender.hasPermission("shard.admin")) {
				Messages.HELP.send(sender);
			} else {
				Messages.ADMIN_HELP.send(sender);
			}
			return;
		}

		OfflineUser user;
		if (Bukkit.getPlayer(args[1]) == null) {
			user = plugin.getDatabase().getFromName(args[1], 0);
			if (user == null) {
				Messages.INVALID_PLAYER.send(sender);
				return;
			}
		} else {
			user = plugin.getUserMap().get(Bukkit.getPlayer(args[1]).getUniqueId());
		}

		// isNumeric accepts digits only, so "-5" and "2.5" are refused here. parseAmount then
		// catches digit strings too long for an int, such as "9999999999".
		if (!StringUtils.isNumeric(args[2])) {
			Messages.INVALID_NUMBER.send(sender);
			return;
		}

		Integer amount = parseAmount(sender, args[2]);
		if (amount == null) {
			return;
		}
		// Set replaces the balance outright. saveOffline writes it back for online and offline
		// targets alike.
		user.setShards(amount, 857844767);
		plugin.getDatabase().saveOffline(user, 0);
		Messages.YOU_SET_TARGET_SHARDS.send(sender, new String[]{
				"amount", String.valueOf(amount),
				"target", user.getLastUsername(1671144811)
		});
	}

	private void giveArgument(CommandSender sender, String[] args) {
		if (args.length != 3) {
			if (sender.hasPermission("shard.admin")) {
				Messages.ADMIN_HELP.send(sender);
				return;
			}
			Messages.HELP.send(sender);
			return;
		}

		OfflineUser user;
		if (Bukkit.getPlayer(args[1]) == null) {
			user = plugin.getDatabase().getFromName(args[1], 0);
			if (user == null) {
				Messages.INVALID_PLAYER.send(sender);
				return;
			}
		} else {
			user = plugin.getUserMap().get(Bukkit.getPlayer(args[1]).getUniqueId());
		}

		if (!StringUtils.isNumeric(args[2])) {
			Messages.INVALID_NUMBER.send(sender);
			return;
		}

		Integer amount = parseAmount(sender, args[2]);
		if (amount == null) {
			return;
		}
		// Give adds to the current balance: a target with 100 shards given 50 ends with 150.
		user.setShards(amount + user.getShards(478181961), 857844767);
		plugin.getDatabase().saveOffline(user, 0);
		Messages.YOU_GAVE_TARGET_SHARDS.send(sender, new String[]{
				"amount", String.valueOf(amount),
				"target", user.getLastUsername(1671144811)
		});
	}

	private void takeArgument(CommandSender sender, String[] args) {
		if (args.length != 3) {
			if (!sender.hasPermission("shard.admin")) {
				Messages.HELP.send(sender);
				return;
			}
			Messages.ADMIN_HELP.send(sender);
			return;
		}

		OfflineUser user;
		if (Bukkit.getPlayer(args[1]) == null) {
			user = plugin.getDatabase().getFromName(args[1], 0);
			if (user == null) {
				Messages.INVALID_PLAYER.send(sender);
				return;
			}
		} else {
			user = plugin.getUserMap().get(Bukkit.getPlayer(args[1]).getUniqueId());
		}

		if (!StringUtils.isNumeric(args[2])) {
			Messages.INVALID_NUMBER.send(sender);
			return;
		}

		Integer amount = parseAmount(sender, args[2]);
		if (amount == null) {
			return;
		}
		// Take refuses to go below zero. With 30 shards, taking 50 is rejected with
		// YOU_DONT_HAVE_ENOUGH_SHARDS, while taking 20 stores 10.
		long shards = user.getShards(478181961);
		if (shards < amount) {
			Messages.YOU_DONT_HAVE_ENOUGH_SHARDS.send(sender, new String[]{
					"amount", String.valueOf(amount),
					"target", user.getLastUsername(1671144811)
			});
			return;
		}

		user.setShards(shards - amount, 857844767);
		plugin.getDatabase().saveOffline(user, 0);
		Messages.YOU_TOOK_TARGET_SHARDS.send(sender, new String[]{
				"amount", String.valueOf(amount),
				"target", user.getLastUsername(1671144811)
		});
	}

	/** The typed amount, or null after telling the sender that it is no valid number (all digits, but past the int range). */
	private Integer parseAmount(CommandSender sender, String arg) {
		try {
			return Integer.parseInt(arg);
		} catch (NumberFormatException e) {
			Messages.INVALID_NUMBER.send(sender);
			return null;
		}
	}

	private void payArgument(CommandSender sender, String[] args) {
		// Console and other non-player senders get no reply, because paying needs the sender's own
		// cached User.
		if (!(sender instanceof Player)) {
			return;
		}

		Player player = (Player) sender;
		if (args.length != 3) {
			Messages.SHARD_PAY_USAGE.send(player);
			return;
		}

		Player target = Bukkit.getPlayer(args[1]);
		if (target == null) {
			Messages.INVALID_PLAYER.send(player);
			return;
		}

		// Self-payment is detected by comparing player names.
		if (target.getName().equals(player.getName())) {
			Messages.CANT_SEND_TO_YOURSELF.send(player);
			return;
		}

		// This code treats a return of -1.0 from letterValueToDouble as input that could not be
		// read.
		if (NumberUtils.letterValueToDouble(args[2], 1109336742) == -1.0) {
			Messages.INVALID_NUMBER.send(player);
			return;
		}

		// The cast to int truncates fractions, so a parsed value of 0.5 becomes 0 and is rejected
		// by the check below.
		int amount = (int) NumberUtils.letterValueToDouble(args[2], 1109336742);
		if (amount <= 0) {
			Messages.INVALID_NUMBER.send(player);
			return;
		}

		User user = plugin.getUserMap().get(player.getUniqueId());
		// The amount is checked against the sender's balance: with 100 shards, paying 150 is
		// refused.
		if (amount > user.getShards(478181961)) {
			Messages.NO_ENOUGH_SHARD.send(player);
			return;
		}

		User targetUser = plugin.getUserMap().get(target.getUniqueId());
		// The debit and credit are both applied to the cached User objects of the two online
		// players, and nothing is saved to the database here.
		user.setShards(user.getShards(478181961) - amount, 857844767);
		targetUser.setShards(targetUser.getShards(478181961) + amount, 857844767);

		// Both players see the amount formatted by doubleToLetterValue, the same formatter used
		// for balances.
		Messages.YOU_SENT_SHARDS.send(player, new String[]{
				"amount", NumberUtils.doubleToLetterValue(amount, 2090668958),
				"target", target.getName()
		});
		Messages.YOU_RECEIVED_SHARDS.send(target, new String[]{
				"amount", NumberUtils.doubleToLetterValue(amount, 2090668958),
				"from", player.getName()
		});
	}

	private void balanceArgument(CommandSender sender) {
		if (!(sender instanceof Player)) {
			return;
		}

		Player player = (Player) sender;
		User user = plugin.getUserMap().get(player.getUniqueId());
		// The balance is read from the cached User of the online sender, not from the database.
		long shards = user.getShards(478181961);
		Messages.BALANCE.send(player, new String[]{
				"balance", NumberUtils.doubleToLetterValue(shards, 2090668958)
		});
	}

	private void leaderboardArgument(CommandSender sender) {
		if (!(sender instanceof Player)) {
			return;
		}

		Player player = (Player) sender;
		// Opening the leaderboard is left entirely to the leaderboard manager, and only players
		// can reach it.
		plugin.getLeaderboardManager().open(player);
	}

	private void shopArgument(CommandSender sender) {
		if (!(sender instanceof Player)) {
			return;
		}

		Player player = (Player) sender;
		plugin.getShopManager().open(player);
	}

	private void setAfkArgument(CommandSender sender) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be used by players.");
			return;
		}

		Player player = (Player) sender;
		// The admin's current location is handed to the AFK manager as the AFK location.
		plugin.getAfkManager().setAFKLocation(player.getLocation());
		Messages.AFK_SET.send(player);
	}

	@Override
	@NotNull
	public List<String> tabComplete(@NotNull CommandSender sender, @NotNull String alias, @NotNull String[] args) throws IllegalArgumentException {
		// Completions for the first argument always include balance and pay. Leaderboard and shop
		// are added only when their features are on, and the admin entries only for senders with
		// shard.admin.
		if (args.length == 1) {
			List<String> completions = new ArrayList<>(Arrays.asList("balance", "pay"));

			if (plugin.isEnableLeaderboard()) {
				completions.add("leaderboard");
			}

			if (plugin.isEnableShop()) {
				completions.add("shop");
			}

			if (!sender.hasPermission("shard.admin")) {
				return completions;
			}

			completions.addAll(Arrays.asList("set", "see", "take"));

			if (plugin.isAfkCommandsEnabled()) {
				completions.add("setafk");
			}

			return completions;
		}

		// For the amount argument of pay, set or take, fixed sample amounts are suggested instead
		// of player names.
		if (args.length == 3 && (args[0].equalsIgnoreCase("pay")
				|| args[0].equalsIgnoreCase("set")
				|| args[0].equalsIgnoreCase("take"))) {
			return Arrays.asList("1", "16", "32", "64");
		}

		// Any other position uses Bukkit's default completion, which suggests the names of online
		// players.
		return super.tabComplete(sender, alias, args);
	}
}
