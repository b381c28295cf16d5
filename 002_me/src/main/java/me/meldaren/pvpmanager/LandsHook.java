/*
 * Connects to Lands through a LandsIntegration bound to the PvPManager instance. Any location
 * inside a Lands area counts as PvP-disallowed, and an attack bypasses protection when both
 * players are at war. If the Lands combat tag time is anything other than "0s", a warning is
 * logged each time the status message is requested.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.PvPManager.PvPManager;
import me.angeschossen.lands.api.LandsIntegration;
import me.angeschossen.lands.api.player.LandPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class LandsHook extends IntegrationHook implements ProtectionProvider, RegionHook {

	private final LandsIntegration landsIntegration;
	private final PvPManager pvpManager = PvPManager.getInstance();
	private boolean warnOnCombatTag;

	public LandsHook(final PluginDependency dependency) {
		super(dependency);
		landsIntegration = LandsIntegration.of(pvpManager);
		// The comparison ignores case, so "0S" also counts as disabled, while a value such as
		// "10s" sets the warning flag.
		if (!landsIntegration.getConfiguration().getMainConfig().getString("combat.tag.tag_time").equalsIgnoreCase("0s")) {
			warnOnCombatTag = true;
		}
	}

	@Override
	public boolean isPvpAllowed(final Location location) {
		if (landsIntegration.getArea(location) == null) {
			return true;
		}
		return false;
	}

	@Override
	public String getStatusMessage() {
		if (warnOnCombatTag) {
			MessageLogger.logger.warning("It is recommended you disable combat tagging(set to 0s) in Lands config as it can cause conflicts");
		}
		return super.getStatusMessage();
	}

	private boolean isInWar(final Player player) {
		// A player unknown to Lands yields null and is treated as not at war.
		LandPlayer landPlayer = landsIntegration.getLandPlayer(player.getUniqueId());
		if (landPlayer != null && landPlayer.isInWar()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean bypassesProtection(final Player attacker, final Player target, final ProtectionResult result) {
		if (isInWar(attacker) && isInWar(target)) {
			return true;
		}
		return false;
	}

}
