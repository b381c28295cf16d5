/*
 * Exposes LibsDisguises as a disguise provider: the disguise check goes to
 * DisguiseAPI.isDisguised, and undisguising removes the player's disguise for all viewers. The
 * constructor calls the API once to log the self-disguise id at debug level.
 */
package me.meldaren.pvpmanager;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.entity.Player;

public final class LibsDisguisesHook extends IntegrationHook implements DisguiseProvider {

	public LibsDisguisesHook(final PluginDependency dependency) {
		super(dependency);
		MessageLogger.debug("" + DisguiseAPI.getSelfDisguiseId());
	}

	@Override
	public boolean isDisguised(final Player player) {
		return DisguiseAPI.isDisguised(player);
	}

	@Override
	public void undisguise(final Player player) {
		DisguiseAPI.undisguiseToAll(player);
	}

	@Override
	public String getStatusMessage() {
		return "LibsDisguises Found! Using it to disable disguises";
	}

}
