/*
 * Routes hologram spawn, update and removal for a beacon to the DecentHolograms handler, and does
 * nothing unless the plugin's hooks report DecentHolograms as enabled. The hook is checked on each
 * call, and this class holds no state: hologram tracking lives in the static map of the handler it
 * delegates to.
 */
package dev.eldetro.lsc.utils.holograms;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.items.BeaconItem;

import java.util.UUID;

import org.bukkit.block.Block;

public class LSCHologramHandler {

    public void spawnHologram(LifestealCore main, UUID uuid, Block beaconBlock, BeaconItem beaconType) {
        if (main.getNHandler().getHooksHandler().getDecentHologramsHook()) {
            LSCDecentHologramsHologramHandler.spawnHologram(uuid, beaconBlock, beaconType);
        }
    }

    public void updateHologram(LifestealCore main, UUID uuid, BeaconItem beaconType, String nearbyPlayers, String nearbyRaiders, String zombiesSpawnedBy) {
        if (main.getNHandler().getHooksHandler().getDecentHologramsHook()) {
            LSCDecentHologramsHologramHandler.updateHologram(uuid, beaconType, nearbyPlayers, nearbyRaiders, zombiesSpawnedBy);
        }
    }

    public void removeHologram(LifestealCore main, UUID uuid) {
        if (main.getNHandler().getHooksHandler().getDecentHologramsHook()) {
            LSCDecentHologramsHologramHandler.removeHologram(uuid);
        }
    }
}
