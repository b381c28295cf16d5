package net.fenvolix.minigames.ingamecosmetics.utils.cosmetic;

import java.util.UUID;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.metadata.FixedMetadataValue;

public class TrailUtils {

    /** Metadata key of items that are only for show (cosmetics): nobody may pick them up. */
    public static final String COSMETIC_ITEM = "cosmetic.entity";

    /**
     * Drops an item for show: it never stacks with another (a name of its own) and cannot be picked up; the caller
     * removes it.
     */
    public static Item dropNaturally(ItemBuilder builder, Location location) {
        Item item = location.getWorld().dropItemNaturally(location, builder.setName(UUID.randomUUID().toString()).toItemStack());
        item.setPickupDelay(Integer.MAX_VALUE);
        item.setMetadata(COSMETIC_ITEM, new FixedMetadataValue(MinigameCore.getPlugin(), true));
        return item;
    }
}
