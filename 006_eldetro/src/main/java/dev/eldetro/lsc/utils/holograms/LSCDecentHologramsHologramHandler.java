/*
 * Keeps one DecentHolograms hologram per UUID in a static map. spawnHologram builds it from a
 * beacon type's layout, updateHologram rewrites selected lines with live values, and
 * removeHologram deletes it and drops the entry. The layout's {0}, {1} and {2} placeholders show a
 * fixed skull glyph at spawn, and updates fill them with player, raider and zombie text. Update
 * and remove need spawnHologram to have run first for that UUID.
 */
package dev.eldetro.lsc.utils.holograms;

import dev.eldetro.lsc.items.BeaconItem;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import eu.decentsoftware.holograms.api.DHAPI;
import eu.decentsoftware.holograms.api.holograms.Hologram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.RandomStringUtils;
import org.bukkit.Bukkit;
import org.bukkit.block.Block;

public class LSCDecentHologramsHologramHandler {

    private static HashMap<UUID, Hologram> holograms = new HashMap<>();

    public static void spawnHologram(UUID uuid, Block beaconBlock, BeaconItem beaconType) {

        // Lines are built in layout order, so their indexes match the indexes updateHologram reads
        // from the same layout.
        List<String> formatedLines = new ArrayList<>();
        for (final String line : beaconType.getHologramLayout()) {
            formatedLines.add(IridiumColorAPI.process(line
                    .replace("{2}", "\u2620")
                    .replace("{1}", "\u2620")
                    .replace("{0}", "\u2620")));
        }

        // A random 50-character alphanumeric name keeps hologram ids apart. The hologram sits at
        // the block's corner location, shifted by the beacon type's configured X, Y and Z offsets.
        final Hologram hologram = DHAPI.createHologram(RandomStringUtils.randomAlphanumeric(50), beaconBlock.getLocation().add(beaconType.getHologramX(), beaconType.getHologramY(), beaconType.getHologramZ()), formatedLines);
        holograms.put(uuid, hologram);
    }

    public static void updateHologram(UUID uuid, BeaconItem beaconType, String nearbyPlayers, String nearbyRaiders, String zombiesSpawnedBy) {
        // Each update entry is a line index parsed from a string. The line is rebuilt from the
        // original layout template rather than its current text, so the placeholders are still
        // there to replace.
        for (String line : beaconType.getHologramUpdateLines()) {
            holograms.get(uuid).getPage(0).getLine(Integer.valueOf(line)).setContent(IridiumColorAPI.process(beaconType.getHologramLayout().get(Integer.valueOf(line))
                    .replace("{2}", zombiesSpawnedBy)
                    .replace("{1}", nearbyRaiders)
                    .replace("{0}", nearbyPlayers)));

            // The changed line is pushed to the owning player only when that UUID belongs to an
            // online player.
            if (Bukkit.getPlayer(uuid) != null) {
                holograms.get(uuid).getPage(0).getLine(Integer.valueOf(line)).update(Bukkit.getPlayer(uuid));
            }
        }
    }

    public static void removeHologram(UUID uuid) {
        // The hologram is deleted in DecentHolograms before its map entry is removed.
        holograms.get(uuid).delete();
        holograms.remove(uuid);
    }
}
