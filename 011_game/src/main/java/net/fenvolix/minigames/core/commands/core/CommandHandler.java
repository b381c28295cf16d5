/*
 * Keeps each registered command in registration order and adds it to the server's command map. The
 * plug-in's lower-cased name is the fallback prefix, so a command also answers as name:command.
 */
package net.fenvolix.minigames.core.commands.core;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Puts the game's commands into the server's command map.
 */
public class CommandHandler {

	private final Plugin plugin;
	private final List<Command> commands = new ArrayList<>();

	public CommandHandler(Plugin plugin) {
		this.plugin = plugin;
	}

	public void register(Command command) {
		commands.add(command);
		Bukkit.getServer().getCommandMap().register(plugin.getName().toLowerCase(), command);
	}

	public List<Command> getCommands() {
		return commands;
	}
}
