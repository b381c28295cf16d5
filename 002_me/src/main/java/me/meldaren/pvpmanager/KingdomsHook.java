/*
 * Lets an attack get through protection only when Kingdoms reports that both the attacker and the
 * target are invading; in every other case it returns false. The constructor calls the Kingdoms
 * API once to write a debug message.
 */
package me.meldaren.pvpmanager;

import org.bukkit.entity.Player;
import org.kingdoms.constants.player.KingdomPlayer;
import org.kingdoms.main.Kingdoms;

public final class KingdomsHook extends IntegrationHook implements ProtectionProvider {

	public KingdomsHook(final PluginDependency dependency) {
		super(dependency);
		MessageLogger.debug(Kingdoms.get().toString());
	}

	@Override
	public boolean bypassesProtection(final Player attacker, final Player target, final ProtectionResult result) {
		final KingdomPlayer kingdomAttacker = KingdomPlayer.getKingdomPlayer(attacker);
		if (kingdomAttacker.isInvading() && KingdomPlayer.getKingdomPlayer(target).isInvading()) {
			return true;
		}

		return false;
	}

}
