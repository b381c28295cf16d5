/*
 * Groups Pika tool ShopItems into families (shears, pickaxes, axes) so that a bought item can be
 * traced back to its family. Each constant stores a shop id and the ids of its items. The ids are
 * read from the PikaTools constants when the enum loads. getFromShopItem walks the cached
 * constants and matches a ShopItem on both its shop's id and its own id.
 */
package net.syneren.minigames.bedwars.core.shop.pika.normal;

import java.util.stream.Stream;

import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.ToolType;
import net.syneren.minigames.bedwars.core.shop.pika.normal.categories.PikaTools;

public enum PikaToolType implements ToolType {

    SHEAR(5,
            PikaTools.SHEARS
    ),
    PICKAXE(5,
            PikaTools.WOOD_PICK,
            PikaTools.STONE_PICK,
            PikaTools.IRON_PICK,
            PikaTools.DIAMOND_PICK
    ),
    AXE(5,
            PikaTools.WOOD_AXE,
            PikaTools.IRON_AXE,
            PikaTools.DIAMOND_AXE
    )
    ;

    /**
     * values() returns a fresh copy on each call, so it is taken once here and reused by every
     * lookup.
     */
    public static final PikaToolType[] CACHE = values();

    private final int shopId;
    private final int[] itemIds;

    /**
     * The items are reduced to their ids, so later matching compares plain numbers and not
     * ShopItem objects.
     */
    PikaToolType(int shopId, ShopItem... toolItems){
        this(shopId, Stream.of(toolItems).mapToInt(ShopItem::getId).toArray());
    }

    /**
     * Returns the first constant, in declaration order, whose shop id equals the item's shop id
     * and whose id list contains the item's id. It returns null when nothing matches, so callers
     * must handle a null result.
     */
    public static PikaToolType getFromShopItem(ShopItem shopItem) {
        for (PikaToolType toolType : CACHE) {
            if (toolType.getShopId() == shopItem.getShop().getId()) {
                for (int item : toolType.itemIds) {
                    if (shopItem.getId() == item) return toolType;
                }
            }
        }
        return null;
    }

    PikaToolType(int shopId, int[] itemIds){
        this.shopId = shopId;
        this.itemIds = itemIds;
    }

    @Override
    public int getShopId() {
        return shopId;
    }

    @Override
    public int[] getItemIds() {
        return itemIds;
    }

}
