// Stand-in for the Bukkit API interface of that name.
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
