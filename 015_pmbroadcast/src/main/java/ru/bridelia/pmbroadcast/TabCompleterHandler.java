/*
 * Suggests the placeholder word <сообщение> (message) only for the first argument and an empty
 * list for every later one.
 */
package ru.bridelia.pmbroadcast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabCompleterHandler implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Подсказка только для первого слова, дальше - свободный текст
        if (args.length == 1) {
            return Collections.singletonList("<сообщение>");
        }
        // An empty list, not null, keeps Bukkit from falling back to suggesting online player
        // names.
        return new ArrayList<>();
    }
}
