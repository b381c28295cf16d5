/*
 * Prepares the four YAML files the plugin reads. Each one is copied from the bundled resource if
 * it is missing from the data folder, then loaded, then synced against the bundled copy.
 * generateFiles must run before any getter, since the fields stay null until it does.
 */
package dev.eldetro.lsc.ndev.handlers;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.config.CommentedConfiguration;

import java.io.File;
import java.io.IOException;

public class ConfigHandler {

    private CommentedConfiguration configFile;
    private CommentedConfiguration msgFile;
    private CommentedConfiguration soundsFile;
    private CommentedConfiguration itemFile;

    public void generateFiles(LifestealCore main) {
        final File CONFIG_FILE = new File(main.getDataFolder(), "config.yml");
        if (!CONFIG_FILE.exists()) {
            // Runs only when the file is absent, so existing edits are kept; the false argument
            // also tells Bukkit not to replace an existing file.
            main.saveResource("config.yml", false);
        }
        configFile = CommentedConfiguration.loadConfiguration(CONFIG_FILE);
        try {
            // The extra strings are section paths handed to syncWithConfig along with the bundled
            // copy; each of the other files passes a single path.
            configFile.syncWithConfig(CONFIG_FILE, main.getResource("config.yml"), "settings.bans.bantimes", "settings.hearts.heartLoss.mobs", "settings.hearts.heartLoss.causes", "settings.hearts.heartLoss.permission.permSpecific", "deathReasonsOverride", "mobDeathReasonsOverride");
        } catch (IOException e) {
            // A failed sync is printed and skipped, which leaves the file as loaded, and the next
            // file is still processed.
            e.printStackTrace();
        }

        final File MESSAGES_FILE = new File(main.getDataFolder(), "messages.yml");
        if (!MESSAGES_FILE.exists()) {
            main.saveResource("messages.yml", false);
        }
        msgFile = CommentedConfiguration.loadConfiguration(MESSAGES_FILE);
        try {
            msgFile.syncWithConfig(MESSAGES_FILE, main.getResource("messages.yml"), "no");
        } catch (IOException e) {
            e.printStackTrace();
        }

        final File SOUNDS_FILE = new File(main.getDataFolder(), "sounds.yml");
        if (!SOUNDS_FILE.exists()) {
            main.saveResource("sounds.yml", false);
        }
        soundsFile = CommentedConfiguration.loadConfiguration(SOUNDS_FILE);
        try {
            soundsFile.syncWithConfig(SOUNDS_FILE, main.getResource("sounds.yml"), "no");
        } catch (IOException e) {
            e.printStackTrace();
        }

        final File ITEMS_FILE = new File(main.getDataFolder(), "items.yml");
        if (!ITEMS_FILE.exists()) {
            main.saveResource("items.yml", false);
        }
        itemFile = CommentedConfiguration.loadConfiguration(ITEMS_FILE);
        try {
            itemFile.syncWithConfig(ITEMS_FILE, main.getResource("items.yml"), "items");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until generateFiles has run.
     */
    public CommentedConfiguration getConfigFile() {
        return configFile;
    }

    public CommentedConfiguration getMsgFile() {
        return msgFile;
    }

    public CommentedConfiguration getSoundsFile() {
        return soundsFile;
    }

    public CommentedConfiguration getItemFile() {
        return itemFile;
    }
}
