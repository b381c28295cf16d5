package me.meldaren.pvpmanager;

/** The plug-ins that PvPManager hooks into when they are present (by plug-in name). */
public enum PluginDependency {
	KINGDOMS("Kingdoms"),
	LANDS("Lands"),
	LIBSDISGUISES("LibsDisguises"),
	MBEDWARS("MBedwars"),
	NOTBOUNTIES("NotBounties"),
	PLACEHOLDERAPI("PlaceholderAPI"),
	RESIDENCE("Residence"),
	SIMPLECLANS("SimpleClans");

	private final String name;

	PluginDependency(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
