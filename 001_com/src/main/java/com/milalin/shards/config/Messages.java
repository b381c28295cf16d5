/*
 * Loads each message from one config section and sends it with placeholders filled in. load resets
 * every constant: a missing key gives no lines, a list gives its lines and a plain text gives one
 * line. getMessage formats the lines through CC with a Replaceable, and both send and
 * sendActionBar stay silent for a message with no lines.
 */
package com.milalin.shards.config;

import com.milalin.shards.utils.CC;
import com.milalin.shards.utils.Replaceable;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * The messages of config.yml's Messages section, one key per constant (a text or a list of lines); placeholders are
 * written %name% and given as name, value pairs.
 */
public enum Messages {
    NO_PERMISSION,
    HELP,
    ADMIN_HELP,
    BALANCE,
    INVALID_NUMBER,
    INVALID_PLAYER,
    SEE_TARGET_SHARDS,
    YOU_SET_TARGET_SHARDS,
    YOU_GAVE_TARGET_SHARDS,
    YOU_DONT_HAVE_ENOUGH_SHARDS,
    YOU_TOOK_TARGET_SHARDS,
    SHARD_PAY_USAGE,
    CANT_SEND_TO_YOURSELF,
    NO_ENOUGH_SHARD,
    YOU_SENT_SHARDS,
    YOU_RECEIVED_SHARDS,
    SHARD_TIMER_ACTION_BAR,
    LEADERBOARD_PLACEHOLDERAPI_FORMAT,
    AFK_SET,
    AFK_COUNTDOWN,
    AFK_TELEPORTED;

    /**
     * Enum constants are shared, so load replaces this list for the whole plug-in; an empty list
     * switches the message off.
     */
    private List<String> lines = new ArrayList<>();

    public static void load(ConfigurationSection section) {
        for (Messages message : values()) {
            // A missing section clears every message instead of keeping the old text.
            if (section == null || !section.contains(message.name())) {
                message.lines = new ArrayList<>();
            } else if (section.isList(message.name())) {
                message.lines = section.getStringList(message.name());
            } else {
                message.lines = List.of(section.getString(message.name()));
            }
        }
    }

    public List<String> getMessage(String... placeholders) {
        List<String> message = CC.format(lines, Replaceable.inst(placeholders));
        // An empty result becomes a single empty line, so a caller reading the first line still
        // finds one.
        return message.isEmpty() ? List.of("") : message;
    }

    public void send(CommandSender sender) {
        send(sender, new String[0]);
    }

    public void send(CommandSender sender, String[] placeholders) {
        if (!lines.isEmpty()) {
            CC.sendColored(sender, getMessage(placeholders));
        }
    }

    public void sendActionBar(Player player, String[] placeholders) {
        if (!lines.isEmpty()) {
            // The action bar shows only the first line, with the placeholders passed on to CC.
            CC.sendColoredAB(player, lines.get(0), placeholders);
        }
    }
}
