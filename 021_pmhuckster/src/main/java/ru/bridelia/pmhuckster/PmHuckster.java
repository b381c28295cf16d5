/*
 * Plugin entry point. onEnable saves the default config and asks a licence server whether this
 * server's address is allowed. On refusal the plugin disables itself and the getters keep
 * returning null. Otherwise it builds PlayerDataManager, ItemManager and MenuManager in that
 * order, since each later one takes the earlier ones, then registers the command and the menu
 * listener.
 */
package ru.bridelia.pmhuckster;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

import rip.jnic.nativeobfuscator.Native;

public class PmHuckster extends JavaPlugin {

    @Native
    private static PmHuckster instance;
    @Native private PlayerDataManager playerDataManager;
    @Native private ItemManager itemManager;
    @Native private MenuManager menuManager;

    public static PmHuckster getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set before the licence check, so getInstance returns this object even when the plugin
        // then disables itself.
        instance = this;
        saveDefaultConfig();

        if (!isIpAllowed()) {
            String serverIp = getServerIp();
            getLogger().severe(String.format("Привязка с данным айпи: [%s] не найдена!", serverIp));
            getLogger().severe("plugins-shop.example");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        playerDataManager = new PlayerDataManager(this);
        itemManager = new ItemManager(this);
        // The MenuManager constructor already rolls the first offers and starts the timer, so the
        // config must be saved before this.
        menuManager = new MenuManager(this, itemManager, playerDataManager);

        HucksterCommand command = new HucksterCommand(menuManager);
        // getCommand returns null when "huckster" is not declared in plugin.yml, which would throw
        // here.
        getCommand("huckster").setExecutor(command);
        getCommand("huckster").setTabCompleter(command);

        getServer().getPluginManager().registerEvents(new MenuListener(menuManager, playerDataManager, this), this);
    }

    // Asks the licence server (system property "license.server", which the server points at this machine) whether
    // this address is bound; only the answer "true" binds it, anything else (or no answer) refuses
    private boolean isIpAllowed() {
        String server = System.getProperty("license.server", "http://127.0.0.1");
        try {
            // Plugin name and URL-encoded address go in the query string; a malformed property
            // value makes URI.create throw IllegalArgumentException, caught below as a refusal.
            HttpURLConnection connection = (HttpURLConnection) URI.create(server + "/check?plugin=" + getName() + "&ip="
                    + URLEncoder.encode(getServerIp(), StandardCharsets.UTF_8)).toURL().openConnection();
            // The two 5-second timeouts bound how long enable can block on the request.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) return false;
            try (InputStream in = connection.getInputStream()) {
                // Surrounding whitespace is trimmed, so "true\n" passes but "TRUE" does not.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().equals("true");
            }
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    // The address the server is bound to, else this machine's address
    private String getServerIp() {
        String ip = getServer().getIp();
        // An empty server-ip setting means no fixed address, so the host's own address is used; if
        // that lookup fails, the loopback address.
        if (ip != null && !ip.isEmpty()) return ip;
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (IOException e) {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    @Override
    public void onDisable() {

    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }
}
