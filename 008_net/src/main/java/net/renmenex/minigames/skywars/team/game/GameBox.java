/*
 * Builds a cage of one material round a spawn and later tears it down again, keeping a list of
 * each block it placed. setBox(SkyWarsBox) turns a box's material and data into a MaterialData and
 * passes it to setBox(MaterialData). That method first calls remove() and then fills a 3×5×3 shell
 * round the spawn block. remove() turns the listed blocks back to air and empties the list, so a
 * new choice of cage replaces the old one.
 */
package net.renmenex.minigames.skywars.team.game;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.core.items.box.skywars.SkyWarsBox;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.material.MaterialData;

/**
 * The cage round a team's spawn: a floor, walls two blocks high and a roof, of the leader's box; removed at the start.
 */
public class GameBox {

    private final Location spawn;
    /**
     * Only blocks this cage placed go in this list, so remove() resets those and leaves terrain or
     * builds that were already there.
     */
    private final List<Block> blocks = new ArrayList<>();

    public GameBox(Location spawn) {
        this.spawn = spawn;
    }

    public void setBox(SkyWarsBox box) {
        setBox(new MaterialData(box.getMaterial(), box.getData()));
    }

    public void setBox(MaterialData data) {
        // Clearing first means a second call with another material swaps the cage rather than
        // adding blocks round the old one.
        remove();
        if (spawn == null || spawn.getWorld() == null) return;
        Block feet = spawn.getBlock();
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 3; y++) {
                for (int z = -1; z <= 1; z++) {
                    // The centre column stays open at y 0, 1 and 2 for the player, while y -1
                    // under it is the floor and y 3 over it the roof.
                    boolean inside = x == 0 && z == 0 && (y == 0 || y == 1 || y == 2);
                    if (inside) continue;
                    Block block = feet.getRelative(x, y, z);
                    // A block that is not air is skipped and never listed, so a spawn on a ledge
                    // keeps its ground block, and remove() leaves it in place.
                    if (block.getType() != Material.AIR && !blocks.contains(block)) continue;
                    block.setType(data.getItemType());
                    block.setData(data.getData());
                    blocks.add(block);
                }
            }
        }
    }

    public void remove() {
        for (Block block : blocks) {
            block.setType(Material.AIR);
        }
        blocks.clear();
    }

    public Location getSpawn() {
        return spawn;
    }
}
