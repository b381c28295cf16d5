package dev.eldetro.lsc.hooks;

import dev.eldetro.lsc.LifestealCore;

import java.util.UUID;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

/**
 * The plugin's placeholders: %lifestealcore_hearts%, %lifestealcore_maxhearts%, %lifestealcore_eliminated% and
 * %lifestealcore_bantime% (formatted; "N/A" when not banned).
 */
public class LSCPlaceholderAPI extends PlaceholderExpansion {

    private LifestealCore main;

    public LSCPlaceholderAPI(LifestealCore main) {
        this.main = main;
    }

    @Override
    public String getIdentifier() {
        return "lifestealcore";
    }

    @Override
    public String getAuthor() {
        return "Brightwell";
    }

    @Override
    public String getVersion() {
        return main.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (player == null) return null;
        UUID uuid = player.getUniqueId();
        if (!main.getNHandler().getCacheHandler().getPlayerHeartsDB().containsKey(uuid)) return null;

        switch (params.toLowerCase()) {
            case "hearts":
                return Integer.toString(main.getAPI().getPlayerHearts(uuid));
            case "maxhearts":
                return Integer.toString(main.getAPI().getPlayerMaxHearts(uuid));
            case "eliminated":
                return Boolean.toString(Boolean.TRUE.equals(main.getAPI().isPlayerEliminated(uuid)));
            case "bantime":
                int banTime = main.getAPI().getPlayerBantime(uuid);
                return banTime <= 0 ? "N/A" : main.getNUtils().convertSecondsToFormattedString(banTime);
            default:
                return null;
        }
    }
}
