/*
 * Exposes a player's combat state to PlaceholderAPI under the pvpmanager identifier, reading it
 * from PvPlayer and taking author and version from the plugin's description.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.PvPManager.PvPManager;
import me.GalviFen.PvPManager.PvPlayer;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/** PvPManager's placeholders: %pvpmanager_in_combat% and %pvpmanager_combat_timeleft%. */
public final class PlaceholderProvider extends PlaceholderExpansion {

	private final PvPManager plugin;

	public PlaceholderProvider(final PvPManager plugin) {
		this.plugin = plugin;
	}

	@Override
	public String getIdentifier() {
		return "pvpmanager";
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
		// Keeps the expansion registered when PlaceholderAPI reloads its expansions.
		return true;
	}

	@Override
	public String onPlaceholderRequest(final Player player, final String params) {
		if (player == null) {
			// Placeholders parsed without a player resolve to an empty string.
			return "";
		}
		switch (params.toLowerCase()) {
		case "in_combat":
			return String.valueOf(PvPlayer.get(player).isInCombat());
		case "combat_timeleft":
			return String.valueOf(PvPlayer.get(player).getCombatTimeLeft());
		default:
			// Null tells PlaceholderAPI the parameter is unknown, so the text stays as written.
			return null;
		}
	}
}
