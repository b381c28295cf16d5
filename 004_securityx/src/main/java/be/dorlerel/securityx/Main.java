package be.dorlerel.securityx;

import be.dorlerel.securityx.commands.Commands;
import be.dorlerel.securityx.commands.SecurityMaintenanceCommand;
import be.dorlerel.securityx.commands.SecurityPlayerCommand;
import be.dorlerel.securityx.listeners.AntiBotListener;
import be.dorlerel.securityx.listeners.CommandListener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private FileConfiguration config;

    @Override
    public void onEnable() {
        this.config = getConfig();
        config.options().copyDefaults(true);
        saveConfig();
        System.out.println("\n\n" + "SecurityX - Plugin enabled" + "\n\nVersion: 0.45" + "\nAuthor: Sample Author\n\nThanks for using it <3 !");
        getCommand("security").setExecutor(new Commands());
        getCommand("securityhelp").setExecutor(new Commands());
        getCommand("securitybroadcast").setExecutor(new Commands());
        getCommand("securityabout").setExecutor(new Commands());
        String maintenanceMessage = config.getString("maintenance-message");
        String maintenanceBroadcast = config.getString("maintenance-broadcast");
        String noMaintenanceBroadcast = config.getString("no-maintenance-broadcast");
        getCommand("securitymaintenance").setExecutor(new SecurityMaintenanceCommand(this, maintenanceMessage, maintenanceBroadcast, noMaintenanceBroadcast));
        getServer().getPluginManager().registerEvents(new CommandListener(config), this);
        getServer().getPluginManager().registerEvents(new AntiBotListener(this), this);
        getCommand("securityplayer").setExecutor(new SecurityPlayerCommand());

    }



    @Override
    public void onDisable() {
        System.out.println("SecurityX > Plugin is successfully disabled.");
    }
}
