/*
 * Defines the Melee shop category for the Pika layout: three sword tiers and a knockback stick,
 * the list returned by getContents, and the menu icon. Each item is built once when the class
 * initializes and is linked to the category through the instance field. The swords step up in
 * currency from MAIN_1 to MAIN_2 to MID as the tier rises.
 */
package net.syneren.minigames.bedwars.core.shop.pika.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class PikaMelee extends Shop {

    @Override
    public int getId() {
        return 3;
    }

    @Override
    public String getName() {
        return "Melee";
    }

    /**
     * This must be declared before the items, because static fields initialize in text order and
     * each ShopItem reads it as its shop.
     */
    private static final PikaMelee instance = new PikaMelee();

    /**
     * Item ids here start at 2, and each id is used together with this category's id 3 to identify
     * an item.
     */
    public static final ShopItem STONE_SWORD = new ShopItem(2, new ItemBuilder(Material.STONE_SWORD, 1)
            .setName("&7Stone Sword")
            .toItemStack(),
            Currency.MAIN_1, 12, instance);

    public static final ShopItem IRON_SWORD = new ShopItem(3, new ItemBuilder(Material.IRON_SWORD, 1)
            .setName("&7Iron Sword")
            .toItemStack(),
            Currency.MAIN_2, 8, instance);

    public static final ShopItem DIAMOND_SWORD = new ShopItem(4, new ItemBuilder(Material.DIAMOND_SWORD, 1)
            .setName("&7Diamond Sword")
            .toItemStack(),
            Currency.MID, 4, instance);

    public static final ShopItem KNOCKBACK_STICK = new ShopItem(5, new ItemBuilder(Material.STICK, 1)
            .addUnsafeEnchantment(Enchantment.KNOCKBACK, 1)
            .setName("&7Slapper")
            .toItemStack(),
            Currency.MAIN_2, 10, instance);

    @Override
    public ShopItem[] getContents() {
        // A new array is built on each call, listing the swords by tier and then the stick.
        return new ShopItem[]{
                STONE_SWORD,
                IRON_SWORD,
                DIAMOND_SWORD,
                KNOCKBACK_STICK
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The lore is hand-written and must be edited alongside the item constants.
        return new ItemBuilder(Material.GOLD_SWORD)
                .setName("&c&lMelee")
                .addLoreLines("",
                        "&7Items:",
                        "  &b◆ &fStone Sword",
                        "  &b◆ &fIron Sword",
                        "  &b◆ &fDiamond Sword",
                        "  &b◆ &fSlapper");
    }

}
