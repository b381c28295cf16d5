// Stand-in for the Bukkit API class of that name: a command declared in a plug-in's plugin.yml.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command implements PluginIdentifiableCommand {
    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
        this.executor = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled()) {
            // Bukkit throws CommandException here and wraps any exception from the executor in
            // one; this stub throws IllegalStateException and lets executor exceptions through.
            throw new IllegalStateException("Cannot execute command '" + commandLabel + "' in plugin " + owningPlugin.getName() + " - plugin is disabled.");
        }
        if (!testPermission(sender)) return true;
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
        }
        return success;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> result = null;
        if (completer != null) {
            result = completer.onTabComplete(sender, this, alias, args);
        } else if (executor instanceof TabCompleter) {
            result = ((TabCompleter) executor).onTabComplete(sender, this, alias, args);
        }
        return result == null ? super.tabComplete(sender, alias, args) : result;
    }

    public CommandExecutor getExecutor() { return executor; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? owningPlugin : executor; }

    public TabCompleter getTabCompleter() { return completer; }

    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    @Override
    public Plugin getPlugin() { return owningPlugin; }
}
