/*
 * Groups tool ShopItems into three kinds (shears, pickaxes and axes). Each kind records one shop
 * id and its items' ids, in the order they are listed. getFromShopItem goes the other way, from a
 * ShopItem back to its kind.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.normal;

import java.util.stream.Stream;

import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.ToolType;
import net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories.FenvolixTools;

public enum FenvolixToolType implements ToolType {
    SHEAR(5,
            FenvolixTools.SHEARS
    ),
    PICKAXE(5,
            FenvolixTools.WOOD_PICK, FenvolixTools.STONE_PICK,
            FenvolixTools.IRON_PICK, FenvolixTools.DIAMOND_PICK
    ),
    AXE(5,
            FenvolixTools.WOOD_AXE, FenvolixTools.STONE_AXE,
            FenvolixTools.IRON_AXE, FenvolixTools.DIAMOND_AXE
    );

    /**
     * values() returns a new copy on each call, so it is read once here for the lookup loop.
     */
    public static final FenvolixToolType[] CACHE = values();

    private final int shopId;
    private final int[] itemIds;

    /**
     * Turns the listed ShopItems into their ids with ShopItem::getId, so the referenced
     * FenvolixTools fields are read once, when the enum initializes.
     */
    FenvolixToolType(int shopId, ShopItem... tools) {
        this(shopId, Stream.of(tools).mapToInt(ShopItem::getId).toArray());
    }

    /**
     * Scans the constants in declaration order, first matching the shop id (5 for all three) and
     * then the item id. An item with shop id 5 and STONE_PICK's id returns PICKAXE. If an id is
     * listed under two kinds, the earlier kind wins. If nothing matches, the method returns null.
     */
    public static FenvolixToolType getFromShopItem(ShopItem shopItem) {
        int shopId = shopItem.getShopId();

        for (FenvolixToolType toolType : CACHE) {
            if (toolType.getShopId() == shopId) {
                for (int item : toolType.itemIds) {
                    if (shopItem.getId() == item) {
                        return toolType;
                    }
                }
            }
        }

        return null;
    }

    FenvolixToolType(int shopId, int[] itemIds) {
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
