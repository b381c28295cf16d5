// Stand-in for PlaceholderAPI's PlaceholderExpansion: a plug-in's placeholders %<identifier>_<params>%, answered by
// onRequest (by default onPlaceholderRequest for an online player) once register() has put it in PlaceholderAPI.
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import standin.plugins.PlaceholderAPIPlugin;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() { return false; }

    public boolean canRegister() { return true; }

    public String onRequest(OfflinePlayer player, String params) {
        Player online = player == null ? null : player.getPlayer();
        return onPlaceholderRequest(online, params);
    }

    public String onPlaceholderRequest(Player player, String params) { return null; }

    /** Registers this expansion, replacing one registered under the same identifier; false without PlaceholderAPI. */
    public boolean register() {
        PlaceholderAPIPlugin papi = PlaceholderAPIPlugin.instance();
        return papi != null && canRegister() && papi.register(this);
    }

    public boolean unregister() {
        PlaceholderAPIPlugin papi = PlaceholderAPIPlugin.instance();
        return papi != null && papi.unregister(this);
    }

    public boolean isRegistered() {
        PlaceholderAPIPlugin papi = PlaceholderAPIPlugin.instance();
        return papi != null && papi.getExpansion(getIdentifier()) != null;
    }
}
