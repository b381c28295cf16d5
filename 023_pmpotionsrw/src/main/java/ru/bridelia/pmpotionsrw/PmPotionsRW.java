/*
 * Bootstraps the plugin: on enable it binds the Vault economy provider, writes the default config,
 * asks a licence server whether this server's address is bound, and only when both checks pass
 * registers the /baff executor, its tab completer and the menu listener. The plugin instance and
 * the economy are kept in static fields so other classes reach them through getInstance and
 * getEconomy. Both are set during onEnable, so they must not be read before it has run.
 */
package ru.bridelia.pmpotionsrw;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.bridelia.pmpotionsrw.commands.BaffCommand;
import ru.bridelia.pmpotionsrw.menu.BaffMenu;

public class PmPotionsRW extends JavaPlugin {

    private static PmPotionsRW instance;
    private static Economy econ;

    public void onEnable() {
        // Set before anything else so the static accessor is usable even if enabling stops below.
        instance = this;
        // The economy check comes first: if it fails the plugin disables itself and returns, so
        // the config is not written and nothing is registered.
        if (!setupEconomy()) {
            getLogger().severe("Vault с экономикой не найден, плагин выключается");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // Writes config.yml only when it does not exist yet, so the server owner's edits survive
        // restarts.
        saveDefaultConfig();

        // A failed licence check disables the plugin and returns before any command or listener is
        // registered; the address is looked up again here only for the log line.
        if (!isIpAllowed()) {
            String serverIp = getServerIp();
            getLogger().severe(String.format("Привязка с данным айпи: [%s] не найдена!", serverIp));
            getLogger().severe("plugins-shop.example");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        BaffCommand command = new BaffCommand();
        // getCommand returns null for a command not declared in plugin.yml, so "baff" must be
        // declared there.
        getCommand("baff").setExecutor(command);
        getCommand("baff").setTabCompleter(command);
        getServer().getPluginManager().registerEvents(new BaffMenu(), this);
    }

    private boolean setupEconomy() {
        // Vault must be loaded as a plugin and also have an Economy registration; if either is
        // missing the result is false.
        if (getServer().getPluginManager().getPlugin("Vault") == null) return false;
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) return false;
        econ = rsp.getProvider();
        return econ != null;
    }

    // Asks the licence server (system property "license.server", which the server points at this machine) whether
    // this address is bound; only the answer "true" binds it, anything else (or no answer) refuses
    private boolean isIpAllowed() {
        String server = System.getProperty("license.server", "http://127.0.0.1");
        try {
            // The plugin name is appended as is while the IP is URL-encoded; a malformed server
            // value throws IllegalArgumentException, which is caught below.
            HttpURLConnection connection = (HttpURLConnection) URI.create(server + "/check?plugin=" + getName() + "&ip="
                    + URLEncoder.encode(getServerIp(), StandardCharsets.UTF_8)).toURL().openConnection();
            // Both timeouts are five seconds, so an unreachable server can hold up enabling for
            // about ten seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200 refuses without reading the body.
            if (connection.getResponseCode() != 200) return false;
            try (InputStream in = connection.getInputStream()) {
                // Surrounding whitespace such as a trailing newline is trimmed, but the match is
                // case-sensitive, so "TRUE" refuses.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().equals("true");
            }
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    // The address the server is bound to, else this machine's address
    private String getServerIp() {
        String ip = getServer().getIp();
        // Bukkit returns an empty string when no bind address is configured, so empty falls
        // through to the host lookup.
        if (ip != null && !ip.isEmpty()) return ip;
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (IOException e) {
            // UnknownHostException is an IOException; the loopback address is the last resort.
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    /**
     * Null until onEnable has run.
     */
    public static PmPotionsRW getInstance() {
        return instance;
    }

    /**
     * Null before onEnable or when setupEconomy failed.
     */
    public static Economy getEconomy() {
        return econ;
    }
}
