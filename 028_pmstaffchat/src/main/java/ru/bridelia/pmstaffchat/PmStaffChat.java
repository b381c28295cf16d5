/*
 * Sets up the plugin on enable. It writes the default config, then creates or loads chat.yml as a
 * second YAML store. If PlaceholderAPI is missing it disables itself; otherwise it registers the
 * staffchat command, its tab completer and a chat listener. saveChatConfig writes the in-memory
 * chat.yml contents back to disk.
 */
package ru.bridelia.pmstaffchat;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PmStaffChat extends JavaPlugin {

    private StaffChatCommand staffChatCommand;
    private File chatFile;
    private FileConfiguration chatConfig;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // This runs before the PlaceholderAPI check, so chat.yml is created and loaded even when
        // the plugin then disables itself.
        setupChatFile();

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") == null) {
            getLogger().severe("PlaceholderAPI не найден! Отключаю плагин...");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        staffChatCommand = new StaffChatCommand(this);
        getCommand("staffchat").setExecutor(staffChatCommand);
        getCommand("staffchat").setTabCompleter(new StaffChatTabCompleter());

        // The listener gets the same StaffChatCommand instance that handles the command, so its
        // isStaffChatEnabled checks read that object's state.
        getServer().getPluginManager().registerEvents(new StaffChatListener(this, staffChatCommand), this);
        getLogger().info(ChatColor.GREEN + "PmStaffChat успешно включён!");
    }

    public FileConfiguration getChatConfig() {
        return chatConfig;
    }

    public void saveChatConfig() {
        try {
            // This overwrites the file with the whole in-memory config. An IOException is only
            // logged, so callers never learn that a save failed.
            chatConfig.save(chatFile);
        } catch (IOException e) {
            getLogger().severe("Не удалось сохранить chat.yml!");
            e.printStackTrace();
        }
    }

    private void setupChatFile() {
        chatFile = new File(getDataFolder(), "chat.yml");
        if (!chatFile.exists()) {
            try {
                chatFile.createNewFile();
            } catch (IOException e) {
                getLogger().severe("Не удалось создать chat.yml!");
                e.printStackTrace();
            }
        }
        chatConfig = YamlConfiguration.loadConfiguration(chatFile);
    }
}
