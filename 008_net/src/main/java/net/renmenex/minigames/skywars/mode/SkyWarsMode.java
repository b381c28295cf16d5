package net.renmenex.minigames.skywars.mode;

import java.util.Set;

import net.syneren.minigames.skywars.common.settings.ChestRefillSetting;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.core.MinigameCore;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.Listener;

public abstract class SkyWarsMode {

    public abstract void onModeEnable();
    public abstract void onModeDisable();
    public abstract void onGameStart();


    protected boolean usingChestRefill() {
        return (boolean) API.getPrivateGameAPI().getSetting(ChestRefillSetting.class).getValue();
    }

    public abstract Set<Listener> registerEvents();


    /**
     * Find a random location for the player to spawn that has a block on it.
     * @param min The minimum location range.
     * @param max The maximum location range.
     * @param maxTries Max number of tries to find a location.
     * @return A random location, or null if none was found.
     */
    protected Location randomLocation(Location min, Location max, int maxTries) {
        Location range = new Location(min.getWorld(), Math.abs(max.getX()-min.getX()),min.getY(),Math.abs(max.getZ()-min.getZ()));
        Location loc = null;
        int tries = 0;
        while (tries <= maxTries && loc == null) {
            loc = new Location(min.getWorld(),Math.random() * range.getX() + Math.min(min.getX(), max.getX()),range.getY(),Math.random() * range.getZ() + Math.min(min.getZ(), max.getZ()));
            if (!MinigameCore.getGameEngine().getBorderManager().isInBorder(loc)) loc = null;
            if(loc!=null) {
                loc = loc.getWorld().getHighestBlockAt(loc).getLocation();
            }
            if(loc!=null && loc.getBlockY()<5) {
                loc = null;
            }
            if(loc!=null && loc.clone().subtract(0, 1, 0).getBlock().getType() == Material.AIR) {
                loc = null;
            }

            tries++;
        }
        return loc;
    }

}
