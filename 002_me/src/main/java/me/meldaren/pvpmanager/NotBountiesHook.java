/*
 * Lets an attack bypass protection when the attacker has PvP enabled and the target currently has
 * a bounty; an attacker with PvP disabled never bypasses. The hook is enabled by the "No
 * Protection With Bounty" config value, which defaults to true.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.PvPManager.PvPlayer;
import me.jadenp.notbounties.utils.BountyManager;

import org.bukkit.entity.Player;

public final class NotBountiesHook extends IntegrationHook implements ProtectionProvider {
	public NotBountiesHook(final PluginDependency dependency) {
		super(dependency);
	}

	@Override
	public boolean bypassesProtection(final Player attacker, final Player target, final ProtectionResult result) {
		final PlayerData pvPlayer = PvPlayer.get(attacker);
		if (!pvPlayer.hasPvPEnabled()) {
			return false;
		}
		if (BountyManager.hasBounty(target.getUniqueId())) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isEnabled() {
		return getConfigBoolean("No Protection With Bounty", true);
	}
}
