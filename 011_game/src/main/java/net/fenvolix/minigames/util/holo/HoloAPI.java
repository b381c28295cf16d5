/*
 * Spawns one invisible, small, gravity-free armour stand per line, stacked downwards from the top,
 * and records for each player's UUID which list of stands they were shown. The first display
 * spawns the stands, and later players are given that same list. The stands are removed only when
 * the last recorded player is destroyed or destroyAll runs. With a click action, the constructor
 * registers the hologram as a listener, and only destroyAll unregisters it.
 */
package net.fenvolix.minigames.util.holo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

/**
 * A hologram: lines of text over a place, each an invisible name-tagged armour stand, shown while it is displayed to
 * a player (the top line highest). A right click on a line runs the click action for the player.
 */
public class HoloAPI implements Listener {

    /**
     * Vertical gap between two lines, in blocks.
     */
    private static final double LINE_HEIGHT = 0.25;

    private final Location location;
    private final List<String> lines;
    private final BiConsumer<HoloAPI, Player> onClick;
    /**
     * Every value is the same list object, because display reuses the first one; an empty map
     * means no stands exist.
     */
    private final Map<UUID, List<ArmorStand>> shown = new HashMap<>();

    public HoloAPI(Location location, List<String> lines, BiConsumer<HoloAPI, Player> onClick) {
        this.location = location;
        // The lines are copied, so later changes to the caller's list do not change the hologram.
        this.lines = new ArrayList<>(lines);
        this.onClick = onClick;
        if (onClick != null) {
            Bukkit.getPluginManager().registerEvents(this, MinigameCore.getPlugin());
        }
    }

    public HoloAPI(Location location, List<String> lines) {
        this(location, lines, null);
    }

    public Location getLocation() {
        // Returns a clone, so callers cannot move the stored location.
        return location.clone();
    }

    public List<String> getLines() {
        return new ArrayList<>(lines);
    }

    public boolean canSee(Player player) {
        return player != null && shown.containsKey(player.getUniqueId());
    }

    public boolean canSee(User user) {
        return user != null && canSee(user.getPlayer());
    }

    /** Shows the hologram to the player (again, if it was shown). */
    public void display(Player player) {
        if (player == null || location.getWorld() == null) return;
        // Removing the player's entry first means a repeat display for the only viewer deletes the
        // stands and spawns them again.
        destroy(player);
        // The 1.8 server shows an entity to every player near it: all viewers share one set of lines.
        if (!shown.isEmpty()) {
            shown.put(player.getUniqueId(), shown.values().iterator().next());
            return;
        }
        List<ArmorStand> stands = new ArrayList<>();
        // Starts at the top. With 3 lines, the first is at +0.5, the second at +0.25 and the last
        // at the location itself.
        double y = (lines.size() - 1) * LINE_HEIGHT;
        for (String line : lines) {
            ArmorStand stand = location.getWorld().spawn(location.clone().add(0, y, 0), ArmorStand.class);
            stand.setVisible(false);
            stand.setGravity(false);
            stand.setSmall(true);
            stand.setCustomName(Utils.color(line));
            stand.setCustomNameVisible(true);
            stands.add(stand);
            y -= LINE_HEIGHT;
        }
        // The first viewer's entry holds the list that every later viewer shares.
        shown.put(player.getUniqueId(), stands);
    }

    public void display(User user) {
        if (user != null) display(user.getPlayer());
    }

    public void destroy(Player player) {
        if (player == null) return;
        // Stands are removed only when this was the last viewer, because every other entry points
        // to the same list.
        List<ArmorStand> stands = shown.remove(player.getUniqueId());
        if (stands != null && shown.isEmpty()) {
            for (Entity stand : stands) stand.remove();
        }
    }

    public void destroy(User user) {
        if (user != null) destroy(user.getPlayer());
    }

    /** Removes the hologram for everyone and stops listening for clicks. */
    public void destroyAll() {
        for (List<ArmorStand> stands : shown.values()) {
            for (Entity stand : stands) stand.remove();
        }
        shown.clear();
        // This unregisters the listener even when there was no click action. The hologram can
        // still be displayed afterwards, but clicks are no longer handled.
        HandlerList.unregisterAll(this);
    }

    /**
     * Every entry holds the same list, so the first list already decides whether the entity is one
     * of the stands.
     */
    private boolean isLine(Entity entity) {
        for (List<ArmorStand> stands : shown.values()) {
            if (stands.contains(entity)) return true;
        }
        return false;
    }

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent e) {
        // Only clicks on this hologram's stands are cancelled and passed to the action; other
        // entities are left alone.
        if (onClick != null && isLine(e.getRightClicked())) {
            e.setCancelled(true);
            onClick.accept(this, e.getPlayer());
        }
    }
}
