/*
 * Registers a placeholder expansion when constructed, aborting the integration if registration
 * fails.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.PvPManager.PvPManager;

public final class PlaceholderHook2 extends IntegrationHook {
	private PlaceholderProvider expansion = new PlaceholderProvider(PvPManager.getInstance());

	public PlaceholderHook2(final PluginDependency dependency) {
		super(dependency);
		// This fails only when register returns false and the expansion is not already registered.
		if (!expansion.register() && !expansion.isRegistered()) {
			throw new IntegrationException("Error registering placeholder expansion, placeholders disabled!", dependency);
		}
	}
}
