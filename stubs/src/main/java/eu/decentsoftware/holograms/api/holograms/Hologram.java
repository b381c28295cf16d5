// Stand-in for DecentHolograms' Hologram: named lines of text floating at a place, seen by the players within the
// display range (48 blocks, same world); what they see is printed as "[hologram NAME for PLAYER] line | line".
package eu.decentsoftware.holograms.api.holograms;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

import standin.plugins.DecentHologramsPlugin;

public class Hologram {
    public static final double DISPLAY_RANGE = 48;

    private final String name;
    private final Location location;
    private final HologramPage page;
    private final Set<UUID> viewers = ConcurrentHashMap.newKeySet();
    private boolean deleted;

    public Hologram(String name, Location location, List<String> lines) {
        this.name = name;
        this.location = location;
        this.page = new HologramPage(this, lines);
    }

    public String getName() { return name; }

    public Location getLocation() { return location.clone(); }

    public HologramPage getPage(int index) {
        if (index != 0) throw new IndexOutOfBoundsException("page " + index);
        return page;
    }

    public int size() { return 1; }

    public boolean isVisible(Player player) { return viewers.contains(player.getUniqueId()); }

    /** Removes the hologram: its viewers no longer see it. */
    public void delete() {
        if (deleted) return;
        deleted = true;
        for (UUID id : viewers) {
            Player p = Bukkit.getPlayer(id);
            if (p != null) show(p, "removed");
        }
        viewers.clear();
        DecentHologramsPlugin dh = DecentHologramsPlugin.instance();
        if (dh != null) dh.remove(this);
    }

    public void setLines(List<String> lines) {
        if (page.replace(lines)) {
            for (UUID id : viewers) {
                Player p = Bukkit.getPlayer(id);
                if (p != null) show(p);
            }
        }
    }

    /** Whether a player standing at the place would see the hologram. */
    public boolean inRange(Location at) {
        return !deleted && at.getWorld() == location.getWorld() && at.distance(location) <= DISPLAY_RANGE;
    }

    /** The player comes into range (shown the hologram) or leaves it. */
    public void updateViewer(Player player, Location at) {
        boolean in = player.isOnline() && inRange(at);
        if (in && viewers.add(player.getUniqueId())) show(player);
        if (!in) viewers.remove(player.getUniqueId());
    }

    void show(Player player) {
        List<String> contents = new ArrayList<>();
        for (HologramLine line : page.getLines()) contents.add(line.getContent());
        show(player, String.join(" | ", contents));
    }

    void show(Player player, String what) { Bukkit.getServer().print("[hologram " + name + " for " + player.getName() + "] " + what); }
}
