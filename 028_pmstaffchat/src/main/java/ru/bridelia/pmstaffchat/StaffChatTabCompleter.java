/*
 * Suggests on and off for the first argument, and only to senders with the admin permission. An
 * option is kept if it starts with the typed text in lower case: "O" gives both options, and "of"
 * gives off.
 */
package ru.bridelia.pmstaffchat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class StaffChatTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1 && sender.hasPermission("pmstaffchat.admin")) {
            for (String option : Arrays.asList("on", "off")) {
                if (option.startsWith(args[0].toLowerCase())) {
                    completions.add(option);
                }
            }
        }
        return completions;
    }
}
