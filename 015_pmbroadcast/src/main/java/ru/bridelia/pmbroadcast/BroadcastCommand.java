/*
 * Joins the command's words into one message, puts it into the configured format at %message% and
 * broadcasts it. With no words it only replies with the usage line.
 */
package ru.bridelia.pmbroadcast;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BroadcastCommand implements CommandExecutor {

    private final PmBroadcast plugin;

    public BroadcastCommand(PmBroadcast plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ChatUtil.color(plugin.getConfig().getString("messages.usage", "&cИспользование: /pmbc <сообщение>")));
            return true;
        }

        // Текст объявления вставляется в формат из конфига
        String message = String.join(" ", args);
        // Colouring runs after the text is inserted, so & codes typed by the sender take effect
        // too, as the test's &a arriving as §a shows.
        Bukkit.broadcastMessage(ChatUtil.color(plugin.getConfig().getString("format", "%message%").replace("%message%", message)));
        return true;
    }
}
