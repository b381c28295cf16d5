/*
 * Holds a shop item together with the shop it belongs to; both are set once in the constructor for
 * a quick-buy entry.
 */
package net.syneren.minigames.bedwars.core.shop.gson;

import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;

public class QuickBuyItemPair {

    private final Shop shop;
    private final ShopItem item;

    public QuickBuyItemPair(Shop shop, ShopItem item) {
        this.shop = shop;
        this.item = item;
    }

    public Shop getShop() {
        return shop;
    }

    public ShopItem getItem() {
        return item;
    }
}
