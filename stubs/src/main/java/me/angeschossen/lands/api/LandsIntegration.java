// Stand-in for the Lands API's LandsIntegration: what another plug-in reads from Lands (standin.plugins.LandsPlugin).
package me.angeschossen.lands.api;

import java.util.UUID;

import me.angeschossen.lands.api.configuration.LandsConfiguration;
import me.angeschossen.lands.api.land.Area;
import me.angeschossen.lands.api.player.LandPlayer;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

import standin.plugins.LandsPlugin;

public class LandsIntegration {
    private final Plugin plugin;

    private LandsIntegration(Plugin plugin) { this.plugin = plugin; }

    public static LandsIntegration of(Plugin plugin) { return new LandsIntegration(plugin); }

    public LandsConfiguration getConfiguration() { return new LandsConfiguration(LandsPlugin.instance().getConfig()); }

    /** The claimed area at the location, or null in the wilderness. */
    public Area getArea(Location location) {
        LandsPlugin.Land land = LandsPlugin.instance().landAt(location);
        return land == null ? null : new Area(land.name);
    }

    /** The player as Lands knows them, or null when they are in no land. */
    public LandPlayer getLandPlayer(UUID id) {
        LandsPlugin.Land land = LandsPlugin.instance().landOf(id);
        return land == null ? null : new LandPlayer(id, !land.wars.isEmpty());
    }
}
