/*
 * Registers AfkListener with this plugin and answers its config questions: whether AFK is allowed,
 * whether the arena is on, and whether a player stands inside it.
 */
package ru.bridelia.pmantiafk;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PmAntiAFK extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new AfkListener(this), this);
        getLogger().info("PmAntiAFK enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("PmAntiAFK disabled!");
    }

    // true - AFK разрешён всем, никого не кикаем
    public boolean isAfkAllowed() {
        return getConfig().getBoolean("afk-allowed", false);
    }

    public boolean isArenaEnabled() {
        return getConfig().getBoolean("arena.enabled", false);
    }

    // AFK-зона: куб между углами arena.pos1 и arena.pos2 в мире arena.world
    public boolean isInAfkZone(Player player) {
        ConfigurationSection arena = getConfig().getConfigurationSection("arena");
        if (arena == null) return false;
        Location loc = player.getLocation();
        // A player in another world is never in the zone, and neither is any player when
        // arena.world is unset.
        if (loc.getWorld() == null || !loc.getWorld().getName().equals(arena.getString("world"))) return false;
        return between(loc.getX(), arena.getDouble("pos1.x"), arena.getDouble("pos2.x"))
                && between(loc.getY(), arena.getDouble("pos1.y"), arena.getDouble("pos2.y"))
                && between(loc.getZ(), arena.getDouble("pos1.z"), arena.getDouble("pos2.z"));
    }

    private boolean between(double value, double a, double b) {
        // The upper bound gets +1 so the whole block at the higher corner counts. With x from 100
        // to 110, x = 110.5 is inside and 111.2 is not.
        return value >= Math.min(a, b) && value <= Math.max(a, b) + 1;
    }
}
