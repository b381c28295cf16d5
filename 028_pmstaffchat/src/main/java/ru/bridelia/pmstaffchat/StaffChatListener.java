/*
 * Takes over chat from players whose staff-chat mode is on. The message is cancelled from public
 * chat, checked against the configured length limits and blacklist, formatted with the player's
 * LuckPerms prefix through PlaceholderAPI, and sent only to online holders of pmstaffchat.admin.
 * Each relayed line is also appended to the "messages" list in chat.yml and saved.
 */
package ru.bridelia.pmstaffchat;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class StaffChatListener implements Listener {

    private final PmStaffChat plugin;
    private final StaffChatCommand staffChatCommand;

    public StaffChatListener(PmStaffChat plugin, StaffChatCommand staffChatCommand) {
        this.plugin = plugin;
        this.staffChatCommand = staffChatCommand;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        if (staffChatCommand.isStaffChatEnabled(player)) {
            // The event is cancelled before validation, so a rejected message is not shown in
            // public chat either.
            event.setCancelled(true);

            String message = event.getMessage();

            FileConfiguration config = plugin.getConfig();
            // If the keys are missing the defaults apply: with min 0 and max 100, a 100-character
            // message passes and a 101-character one is refused.
            int minLength = config.getInt("symbols-min", 0);
            int maxLength = config.getInt("symbols-max", 100);

            if (message.length() < minLength || message.length() > maxLength) {
                player.sendMessage(formatMessage("invalid-length"));
                return;
            }

            List<String> blacklistedWords = config.getStringList("blacklist-word");
            for (String word : blacklistedWords) {
                // The match is a case-insensitive substring test, so a blacklisted "bad" also
                // blocks "Badger".
                if (message.toLowerCase().contains(word.toLowerCase())) {
                    player.sendMessage(formatMessage("blacklisted-word"));
                    return;
                }
            }

            String format = ChatColor.translateAlternateColorCodes('&', config.getString("format"));
            // The format is coloured before {prefix} goes in, so the prefix is coloured on its own (its & codes showed raw)
            String prefix = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, "%luckperms_prefix%"));
            String formattedMessage = format.replace("{prefix}", prefix)
                    .replace("{player}", player.getName())
                    .replace("{message}", message);

            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                // Only players with pmstaffchat.admin receive the message, so a sender without
                // that permission does not see their own line.
                if (onlinePlayer.hasPermission("pmstaffchat.admin")) {
                    onlinePlayer.sendMessage(formattedMessage);
                }
            }

            // Holding the plugin's lock keeps concurrent async chat events from interleaving the
            // read, append and save, which could otherwise drop a logged line.
            synchronized (plugin) {
                List<String> messages = plugin.getChatConfig().getStringList("messages");
                messages.add(player.getName() + ": " + message);
                plugin.getChatConfig().set("messages", messages);
                plugin.saveChatConfig();
            }
        }
    }

    private String formatMessage(String key) {
        // Reply texts come from the messages section of config.yml and are unrelated to the
        // "messages" log list kept in chat.yml.
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages." + key));
    }
}
