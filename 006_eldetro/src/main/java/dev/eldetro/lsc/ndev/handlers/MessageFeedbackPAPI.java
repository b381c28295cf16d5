/*
 * Expands placeholders in a message for the given player by passing both to
 * PlaceholderAPI.setPlaceholders.
 */
package dev.eldetro.lsc.ndev.handlers;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class MessageFeedbackPAPI {

    public static String replacePlaceholders(Player player, String message) {
        return PlaceholderAPI.setPlaceholders(player, message);
    }
}
