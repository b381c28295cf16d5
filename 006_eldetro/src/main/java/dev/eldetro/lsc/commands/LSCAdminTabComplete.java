/*
 * Supplies tab-completion suggestions for the admin command and its aliases, chosen by how many
 * words are typed and by the sub-command in args[0]. A null return leaves completion to Bukkit,
 * which suggests online player names, so player slots return null while other slots return one of
 * the fixed hint lists held as fields.
 */
package dev.eldetro.lsc.commands;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/** 
 *  Manages the tab complete functionality.
 *  It is class of TabCompleter to manage the sub commands and how to tab complete them.
 */

public class LSCAdminTabComplete implements TabCompleter {
	
	private LifestealCore main;
	
	public LSCAdminTabComplete(LifestealCore main) {
		this.main = main;
	}
	
	/**
	 * Offered whole for the first word; keep it in step with the names LSCAdminCommands dispatches
	 * on.
	 */
	private List<String> subCommands = new ArrayList<>(Arrays.asList("help", "reload", "set", "setmax", "addmax", "remmax", "add", "remove", "eliminate", "revive", "version", "debuginfo", "giveitem", "status", "togglerevives", "search", "manualkill"));
	/**
	 * Single-entry hints: the literal word tells the admin what belongs in that slot.
	 */
	private List<String> amount = new ArrayList<>(Arrays.asList("amount"));
	private List<String> keyword = new ArrayList<>(Arrays.asList("keyword"));
	private List<String> booleans = new ArrayList<>(Arrays.asList("true", "false"));
	private List<String> silent = new ArrayList<>(Arrays.asList("-s"));
	
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		// The command name is lower-cased before the lookup, so aliases only match if the list
		// holds them in lower case.
		if (command.getName().equalsIgnoreCase("lifestealcore") || main.getNUtils().getAliases().contains(command.getName().toLowerCase())) {
			if (!sender.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.ADMIN)))
				return null;
			
			// args.length counts the word being typed, so /lifestealcore s<tab> gives length 1.
			if (args.length == 1)
				return subCommands;
			
			if (args.length == 2) {
				if (args[0].equalsIgnoreCase("set")) return null;
				if (args[0].equalsIgnoreCase("setmax")) return null;
				if (args[0].equalsIgnoreCase("addmax")) return null;
				if (args[0].equalsIgnoreCase("remmax")) return null;
				if (args[0].equalsIgnoreCase("add")) return null;
				if (args[0].equalsIgnoreCase("remove")) return null;
				if (args[0].equalsIgnoreCase("eliminate")) return null;
				if (args[0].equalsIgnoreCase("revive")) return null;
				if (args[0].equalsIgnoreCase("status")) return null;
				if (args[0].equalsIgnoreCase("giveitem")) return null; // mended: "giveitem" (was "givehearts" twice)
				if (args[0].equalsIgnoreCase("togglerevives")) return booleans;
				if (args[0].equalsIgnoreCase("search")) return keyword;
			}
			
			// For /lifestealcore set Steve <tab> the length is 3, so the amount hint appears.
			if (args.length == 3) {
				if (args[0].equalsIgnoreCase("set")) return amount;
				if (args[0].equalsIgnoreCase("setmax")) return amount;
				if (args[0].equalsIgnoreCase("addmax")) return amount;
				if (args[0].equalsIgnoreCase("remmax")) return amount;
				if (args[0].equalsIgnoreCase("add")) return amount;
				if (args[0].equalsIgnoreCase("remove")) return amount;
				if (args[0].equalsIgnoreCase("giveitem")) return main.getNHandler().getCacheHandler().getItemTabComplete();
				if (args[0].equalsIgnoreCase("eliminate")) return silent; // mended: -s follows the player here
				if (args[0].equalsIgnoreCase("revive")) return silent;
			}
			
			if (args.length == 4) {
				if (args[0].equalsIgnoreCase("giveitem")) return amount;
				if (args[0].equalsIgnoreCase("set")) return silent;
				if (args[0].equalsIgnoreCase("setmax")) return silent;
				if (args[0].equalsIgnoreCase("addmax")) return silent;
				if (args[0].equalsIgnoreCase("remmax")) return silent;
				if (args[0].equalsIgnoreCase("add")) return silent;
				if (args[0].equalsIgnoreCase("remove")) return silent;
			}
			
			if (args.length == 5)
				if (args[0].equalsIgnoreCase("giveitem")) return silent;
		}
		
		// Any other case, including lengths past five, falls back to player-name completion.
		return null;
	}
}
