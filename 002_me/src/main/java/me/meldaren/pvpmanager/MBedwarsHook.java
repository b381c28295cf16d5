/*
 * On construction, checks that the installed MBedwars API is recent enough and then registers
 * itself as a Bukkit listener under the PvPManager instance. Joining an arena turns on
 * combatTagDisabled and inMinigame in the player's options, and leaving the arena turns both off
 * again.
 */
package me.meldaren.pvpmanager;

import de.marcely.bedwars.api.event.player.PlayerJoinArenaEvent;
import de.marcely.bedwars.api.event.player.PlayerQuitArenaEvent;

import me.GalviFen.PvPManager.PvPManager;
import me.GalviFen.PvPManager.PvPlayer;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class MBedwarsHook extends IntegrationHook implements Listener {
	public MBedwarsHook(final PluginDependency dependency) {
		super(dependency);
		// The API is reached by reflection, so a missing class or method, a failed cast, or a
		// version below 24 all end in the catch and become an IntegrationException. For example,
		// version 23 throws IllegalStateException and is converted the same way, while 24 passes.
		try {
			if ((Integer) Class.forName("de.marcely.bedwars.api.BedwarsAPI").getMethod("getAPIVersion").invoke(null) < 24) {
				throw new IllegalStateException();
			}
		} catch (final Exception e) {
			throw new IntegrationException(
					"Sorry, your installed version of MBedwars is not supported. Please install at least v5.3.2", dependency);
		}
		Bukkit.getPluginManager().registerEvents(this, PvPManager.getInstance());
	}

	@EventHandler
	private static void onArenaJoin(final PlayerJoinArenaEvent e) {
		final PlayerData playerData = PvPlayer.get(e.getPlayer());
		playerData.getPlayerOptions().combatTagDisabled = true;
		playerData.getPlayerOptions().inMinigame = true;
	}

	@EventHandler
	private static void onArenaQuit(final PlayerQuitArenaEvent e) {
		final PlayerData playerData = PvPlayer.get(e.getPlayer());
		playerData.getPlayerOptions().combatTagDisabled = false;
		playerData.getPlayerOptions().inMinigame = false;
	}

	@Override
	public String getStatusMessage() {
		return "MBedwars Found! Combat tagging will be disabled while in game!";
	}

}
