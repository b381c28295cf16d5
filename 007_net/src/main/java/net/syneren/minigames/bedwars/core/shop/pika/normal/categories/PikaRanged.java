/*
 * Defines the Ranged shop category for the Pika layout: arrows and three bow variants, the list
 * returned by getContents, and the menu icon. Each item is built once when the class initializes
 * and is bound to the category through the instance field. The bows share one display name and
 * differ only in their enchantments, price and currency.
 */
package net.syneren.minigames.bedwars.core.shop.pika.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class PikaRanged extends Shop {

    @Override
    public int getId() {
        return 4;
    }

    @Override
    public String getName() {
        return "Ranged";
    }

    /**
     * This must be declared before the items, because static fields initialize in text order and
     * the items read it as their shop.
     */
    private static final PikaRanged instance = new PikaRanged();

    public static final ShopItem ARROWS = new ShopItem(1, new ItemBuilder(Material.ARROW, 8)
            .setName("&7Arrow")
            .toItemStack(),
            Currency.MAIN_2, 2, instance);

    public static final ShopItem BOW = new ShopItem(2, new ItemBuilder(Material.BOW, 1)
            .setName("&7Bow")
            .toItemStack(),
            Currency.MAIN_2, 12, instance);

    public static final ShopItem POWER_BOW = new ShopItem(3, new ItemBuilder(Material.BOW, 1)
            .setName("&7Bow")
            .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1)
            .toItemStack(),
            Currency.MAIN_2, 24, instance);

    public static final ShopItem PUNCH_BOW = new ShopItem(4, new ItemBuilder(Material.BOW, 1)
            .setName("&7Bow")
            .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1)
            .addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 1)
            .toItemStack(),
            Currency.MID, 6, instance);

    @Override
    public ShopItem[] getContents() {
        // A new array is built on each call: arrows, then the bows from plainest to most
        // enchanted.
        return new ShopItem[]{
                ARROWS,
                BOW,
                POWER_BOW,
                PUNCH_BOW
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The lore tells the bows apart by their enchantments, since the items share a name. This
        // text is hand-kept and must track any change to those enchantments.
        return new ItemBuilder(Material.BOW)
                .setName("&c&lArchery")
                .addLoreLines("",
                        "&7Items:",
                        "  &b◆ &fArrow",
                        "  &b◆ &fBow",
                        "  &b◆ &fBow (Power I)",
                        "  &b◆ &fBow (Power I, Punch I)");
    }

}
