/*
 * Maps a bought shop item to one of two tool kinds, each defined by a shop id and the item ids
 * within it; getFromShopItem scans CACHE and returns the first constant whose shop id and item
 * list both match, or null.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.monsters;

import java.util.ArrayList;
import java.util.List;

import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.ToolType;

public enum MonstersToolType implements ToolType {

    MONSTER_PICKAXE(4, new int[] {1,2,3}),
    MONSTER_AXE(4, new int[] {4,5,6});

    public static final MonstersToolType[] CACHE = values();

    private final int shopId;
    private final int[] itemIds;

    public static MonstersToolType getFromShopItem(ShopItem shopItem){
        int shopId = shopItem.getShop().getId();
        for (MonstersToolType toolType : CACHE){
            if (toolType.getShopId() == shopId){
                // Item ids are boxed into a list for contains; for shop 4, item 5 misses
                // MONSTER_PICKAXE {1,2,3} and matches MONSTER_AXE {4,5,6}.
                List<Integer> i = new ArrayList<>();
                for (int item : toolType.itemIds) i.add(item);
                if (i.contains(shopItem.getId())) return toolType;
            }
        }
        return null;
    }

    MonstersToolType(int shopId,  int[] itemIds) {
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
