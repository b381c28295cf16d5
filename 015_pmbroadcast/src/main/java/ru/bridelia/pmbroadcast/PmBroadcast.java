/*
 * Plugin entry point: enabling writes the bundled default config if none exists, then binds the
 * pmbc command's executor and tab completer.
 */
package ru.bridelia.pmbroadcast;

import org.bukkit.plugin.java.JavaPlugin;

public class PmBroadcast extends JavaPlugin {

    @Override
    public void onEnable() {

        // Config
        saveDefaultConfig();

        // Command
        BroadcastCommand broadcastCommand = new BroadcastCommand(this);
        // The pmbc command must be declared in plugin.yml, or getCommand returns null here.
        getCommand("pmbc")
                .setExecutor(broadcastCommand);
        getCommand("pmbc").setTabCompleter(new TabCompleterHandler());

        getLogger().info("PmBroadcast enabled!");
    }

    @Override
    public void onDisable() {

        getLogger().info("PmBroadcast disabled!");
    }
}
