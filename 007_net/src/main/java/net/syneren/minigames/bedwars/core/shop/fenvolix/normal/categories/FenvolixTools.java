/*
 * Defines the Tools shop category: one shared instance, nine ready-built ShopItems (shears, four
 * pickaxe tiers and four axe tiers), the item list returned by getContents, and the menu icon.
 * Each item is built once when the class initializes and is tied back to this category through the
 * instance field, so the id returned by getId is what links an item to its shop. Iron pays for the
 * shears and the wood and stone tiers, while gold pays for the iron and diamond tiers.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class FenvolixTools extends Shop {

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public String getName() {
        return "Tools";
    }

    /**
     * This must stay declared above the item constants. Static fields initialize in text order, so
     * if it moved below them, every ShopItem would be built while it is still null.
     */
    private static final FenvolixTools instance = new FenvolixTools();

    public static final ShopItem SHEARS = new ShopItem(1, new ItemBuilder(Material.SHEARS,1)
            .setName("&7Shears")
            .toItemStack(),
            Currency.IRON, 20, instance
    );
    /**
     * Each tool gets Efficiency through addUnsafeEnchantment, and the level climbs with the tier.
     * It is 1 on wood and stone, 2 on the iron pickaxe and the diamond axe, and 3 on the diamond
     * pickaxe.
     */
    public static final ShopItem WOOD_PICK = new ShopItem(2, new ItemBuilder(Material.WOOD_PICKAXE,1)
            .setName("&7Wooden Pickaxe")
            .addUnsafeEnchantment(Enchantment.DIG_SPEED,1)
            .toItemStack(),
            Currency.IRON, 10, instance
    );
    public static final ShopItem STONE_PICK = new ShopItem(3, new ItemBuilder(Material.STONE_PICKAXE,1)
            .setName("&7Stone Pickaxe")
            .addUnsafeEnchantment(Enchantment.DIG_SPEED,1)
            .toItemStack(),
            Currency.IRON, 20, instance
    );
    public static final ShopItem IRON_PICK = new ShopItem(4, new ItemBuilder(Material.IRON_PICKAXE,1)
            .setName("&7Iron Pickaxe")
            .addUnsafeEnchantment(Enchantment.DIG_SPEED,2)
            .toItemStack(),
            Currency.GOLD, 6, instance
    );
    public static final ShopItem DIAMOND_PICK = new ShopItem(5, new ItemBuilder(Material.DIAMOND_PICKAXE,1)
            .setName("&7Diamond Pickaxe")
            .addUnsafeEnchantment(Enchantment.DIG_SPEED,3)
            .toItemStack(),
            Currency.GOLD, 12, instance
    );
    public static final ShopItem WOOD_AXE = new ShopItem(6, new ItemBuilder(Material.WOOD_AXE,1)
            .setName("&7Wooden Axe")
            .addUnsafeEnchantment(Enchantment.DIG_SPEED,1)
            .toItemStack(),
            Currency.IRON, 10, instance
    );
    public static final ShopItem STONE_AXE = new ShopItem(7, new ItemBuilder(Material.STONE_AXE,1)
            .setName("&7Stone Axe")
            .addUnsafeEnchantment(Enchantment.DIG_SPEED,1)
            .toItemStack(),
            Currency.IRON, 16, instance
    );
    public static final ShopItem IRON_AXE = new ShopItem(8, new ItemBuilder(Material.IRON_AXE,1)
            .setName("&7Iron Axe")
            .addUnsafeEnchantment(Enchantment.DIG_SPEED,1)
            .toItemStack(),
            Currency.GOLD, 4, instance
    );
    public static final ShopItem DIAMOND_AXE = new ShopItem(9, new ItemBuilder(Material.DIAMOND_AXE,1)
            .setName("&7Diamond Axe")
            .addUnsafeEnchantment(Enchantment.DIG_SPEED,2)
            .toItemStack(),
            Currency.GOLD, 10, instance
    );

    @Override
    public ShopItem[] getContents() {
        // A new array is built on every call, in a fixed order: shears first, then pickaxes, then
        // axes, each from the lowest tier up.
        return new ShopItem[]{
                SHEARS,
                WOOD_PICK, STONE_PICK, IRON_PICK, DIAMOND_PICK,
                WOOD_AXE, STONE_AXE, IRON_AXE, DIAMOND_AXE
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The lore is written out by hand, not derived from getContents, so adding, removing or
        // renaming an item needs a matching edit here.
        return new ItemBuilder(Material.DIAMOND_PICKAXE)
                .setName("&e&lTools")
                .addLoreLines("",
                        "&7Items:", "  &e▪ &7Shears", "  &e▪ &7Diamond Pickaxe",
                        "  &e▪ &7Wooden Pickaxe", "  &e▪ &7Stone Pickaxe (Efficiency I)",
                        "  &e▪ &7Iron Pickaxe (Efficiency II)",
                        "  &e▪ &7Diamond Pickaxe (Efficiency III)", "  &e▪ &7... and more");
    }

}
