// Stand-in for DecentHolograms' static API: holograms by name, kept by the stand-in DecentHolograms plug-in.
package eu.decentsoftware.holograms.api;

import java.util.List;

import eu.decentsoftware.holograms.api.holograms.Hologram;

import org.bukkit.Location;

import standin.plugins.DecentHologramsPlugin;

public final class DHAPI {
    private DHAPI() {
    }

    private static DecentHologramsPlugin plugin() {
        DecentHologramsPlugin dh = DecentHologramsPlugin.instance();
        if (dh == null) throw new IllegalStateException("DecentHolograms is not enabled");
        return dh;
    }

    /** A new hologram shown to the players in range; the name must be free. */
    public static Hologram createHologram(String name, Location location, List<String> lines) {
        if (plugin().getHologram(name) != null) throw new IllegalArgumentException("Hologram with that name already exists!");
        Hologram hologram = new Hologram(name, location.clone(), lines);
        plugin().add(hologram);
        return hologram;
    }

    public static Hologram createHologram(String name, Location location) { return createHologram(name, location, List.of()); }

    public static Hologram getHologram(String name) { return plugin().getHologram(name); }

    public static void removeHologram(String name) {
        Hologram hologram = plugin().getHologram(name);
        if (hologram != null) hologram.delete();
    }

    /** Replaces the lines of the hologram's first page; the players in range see the new lines. */
    public static void setHologramLines(Hologram hologram, List<String> lines) { hologram.setLines(lines); }
}
