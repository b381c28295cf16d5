/*
 * Completes /check. The first argument offers stop and every online player name, and the second
 * offers player names only after stop. The list is then cut to entries starting with the typed
 * word, ignoring case.
 */
package ru.bridelia.pmcheck;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CheckTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            completions.add("stop");
            addPlayers(completions);
        } else if (args.length == 2 && args[0].equalsIgnoreCase("stop")) {
            addPlayers(completions);
        }
        // E.g. typing st keeps stop and Steve and drops the rest.
        String last = args[args.length - 1].toLowerCase();
        completions.removeIf(s -> !s.toLowerCase().startsWith(last));
        return completions;
    }

    private void addPlayers(List<String> completions) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            completions.add(player.getName());
        }
    }
}
