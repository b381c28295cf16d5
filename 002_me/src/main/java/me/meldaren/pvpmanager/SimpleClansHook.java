/*
 * Lets clan wars override PvP protection. The SimpleClans clan manager is taken from the
 * dependency's plugin at construction. An attack bypasses protection only when both players
 * resolve to clan players and the attacker's clan is warring with the target's.
 */
package me.meldaren.pvpmanager;

import net.sacredlabyrinth.phaed.simpleclans.ClanPlayer;
import net.sacredlabyrinth.phaed.simpleclans.SimpleClans;
import net.sacredlabyrinth.phaed.simpleclans.managers.ClanManager;

import org.bukkit.entity.Player;

public final class SimpleClansHook extends IntegrationHook implements ProtectionProvider, PlayerRegionListener {

	private final ClanManager clanManager;

	public SimpleClansHook(final PluginDependency dependency) {
		super(dependency);
		clanManager = ((SimpleClans) (Object) getPlugin()).getClanManager();

		if (clanManager == null) {
			throw new IntegrationException("Failed to enable SimpleClans support, try updating SimpleClans or check for errors in "
			        + "SimpleClans startup", dependency);
		}
	}

	@Override
	public boolean bypassesProtection(final Player attacker, final Player target, final ProtectionResult result) {
		final ClanPlayer clanPlayer = clanManager.getClanPlayer(attacker);
		final ClanPlayer clanTarget = clanManager.getClanPlayer(target);
		// If either player has no clan record, no bypass is granted and normal protection applies.
		if (clanPlayer == null || clanTarget == null) {
			return false;
		}

		if (clanPlayer.getClan().isWarring(clanTarget.getClan())) {
			return true;
		}

		return false;
	}

}
