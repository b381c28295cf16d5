/*
 * Registers a PlaceholderAPI expansion under the pmender identifier, with author and version taken
 * from the plugin description. persist keeps it registered across PlaceholderAPI reloads. The
 * status parameter returns the End status text from EnderConfig.
 */
package ru.bridelia.pmender;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public class PlaceholderHook extends PlaceholderExpansion {
    private final PmEnder plugin;

    public PlaceholderHook(PmEnder plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "pmender";
    }

    @Override
    public String getAuthor() {
        return String.join(", ", plugin.getDescription().getAuthors());
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    // %pmender_status% - открыт ли эндер мир, или когда он откроется
    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (params.equalsIgnoreCase("status")) {
            return MessageUtil.format(plugin.getEnderConfig().formatPlaceholder());
        }
        // Returning null tells PlaceholderAPI the parameter is unknown, so such a placeholder is
        // left as typed.
        return null;
    }
}
