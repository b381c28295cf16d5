/*
 * Treats every Residence area as a combat border where PvP is disallowed, using the Residence
 * manager fetched once when the hook is created.
 */
package me.meldaren.pvpmanager;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

import org.bukkit.Location;

public final class ResidenceHook extends IntegrationHook implements RegionHook {

	private final ResidenceManager residenceManager = Residence.getInstance().getResidenceManager();

	public ResidenceHook(final PluginDependency dependency) {
		super(dependency);
	}

	@Override
	public boolean isPvpAllowed(final Location location) {
		// A location that is not inside any residence yields null, so PvP is allowed there.
		if (residenceManager.getByLoc(location) == null) {
			return true;
		}
		return false;
	}

	@Override
	public String getStatusMessage() {
		return "Residence Found! Enabling combat borders for all residences";
	}

}
