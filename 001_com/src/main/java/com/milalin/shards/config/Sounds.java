/*
 * Loads each sound entry of the Sounds section and plays it at the player's own location. A
 * missing section, entry or sound name, the word none, or a name that is no Bukkit Sound leaves
 * the sound null, and play then does nothing. Volume and pitch default to 1.0.
 */
package com.milalin.shards.config;

import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * The sounds of config.yml's Sounds section: sound (a Bukkit Sound name, none for silence), volume and pitch.
 */
public enum Sounds {
    AFK_COUNTDOWN,
    AFK_TELEPORT;

    private Sound sound;
    private float volume;
    private float pitch;

    public static void load(ConfigurationSection section) {
        for (Sounds value : values()) {
            ConfigurationSection entry = section == null ? null : section.getConfigurationSection(value.name());
            String name = entry == null ? null : entry.getString("sound");
            // Cleared first so a sound removed from the config falls silent on reload instead of
            // keeping its old value.
            value.sound = null;
            if (name != null && !name.equalsIgnoreCase("none")) {
                try {
                    // Upper-cased so the config may write the name in any case.
                    value.sound = Sound.valueOf(name.toUpperCase());
                } catch (IllegalArgumentException ignored) {
                    // an unknown sound stays silent
                }
            }
            value.volume = entry == null ? 1.0f : (float) entry.getDouble("volume", 1.0);
            value.pitch = entry == null ? 1.0f : (float) entry.getDouble("pitch", 1.0);
        }
    }

    public void play(Player player) {
        if (sound != null) {
            player.playSound(player.getLocation(), sound, volume, pitch);
        }
    }
}
