// Stand-in for the Bukkit API class of that name: commands by lower-case name and alias, with "prefix:name" too.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();
    private final Server server;

    public SimpleCommandMap(Server server) {
        this.server = server;
    }

    @Override
    public boolean register(String fallbackPrefix, Command command) { return register(command.getName(), fallbackPrefix, command); }

    @Override
    public boolean register(String label, String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase().trim();
        label = label.toLowerCase().trim();
        knownCommands.put(prefix + ":" + label, command);
        boolean registered = knownCommands.putIfAbsent(label, command) == null || knownCommands.get(label) == command;
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias.toLowerCase(), command);
            knownCommands.put(prefix + ":" + alias.toLowerCase(), command);
        }
        // Keeps the plain label even when the name stayed with another command; Bukkit then labels
        // it prefix:label and removes from its aliases each one it could not take.
        command.setLabel(label);
        return registered;
    }

    @Override
    public void registerAll(String fallbackPrefix, List<Command> commands) {
        for (Command c : commands) register(fallbackPrefix, c);
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.startsWith("/") ? commandLine.substring(1).split(" ", -1) : commandLine.split(" ", -1);
        Command target = getCommand(parts[0]);
        if (target == null) return false;
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (args.length == 1 && args[0].isEmpty()) args = new String[0];
        try {
            target.execute(sender, parts[0], args);
        } catch (Throwable t) {
            server.print("[ERROR] Unhandled exception executing '" + commandLine + "' in " + target);
            t.printStackTrace(System.out);
        }
        return true;
    }

    @Override
    public Command getCommand(String name) { return knownCommands.get(name.toLowerCase()); }

    public Map<String, Command> getKnownCommands() { return knownCommands; }

    @Override
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = (commandLine.startsWith("/") ? commandLine.substring(1) : commandLine).split(" ", -1);
        Command target = getCommand(parts[0]);
        if (target == null || parts.length < 2) return new ArrayList<>();
        return target.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public void clearCommands() { knownCommands.clear(); }
}
