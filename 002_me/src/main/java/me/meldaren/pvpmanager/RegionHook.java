package me.meldaren.pvpmanager;

import org.bukkit.Location;

/** A hook whose plug-in's regions may allow no PvP (combat borders). */
public interface RegionHook {

	boolean isPvpAllowed(Location location);
}
