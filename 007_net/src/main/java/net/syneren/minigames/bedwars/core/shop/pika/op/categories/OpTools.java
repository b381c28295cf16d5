/*
 * Defines the Tools category, with id 5, for the Op shop variant. It offers Efficiency V shears
 * and tiered diamond pickaxes and axes. getContents constructs every ShopItem and stack afresh on
 * each call and passes this as the owner. getIcon returns a diamond pickaxe display item whose
 * lore spells out each tier.
 */
package net.syneren.minigames.bedwars.core.shop.pika.op.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class OpTools extends Shop {
    @Override
    public int getId() {
        return 5;
    }

    @Override
    public String getName() {
        return "Tools";
    }

    @Override
    public ShopItem[] getContents() {
        // Every entry is enchanted through addUnsafeEnchantment. The pickaxes share the first
        // argument 5 and step DIG_SPEED 1, 2, 4 at 12 MAIN_1, 18 MAIN_2 and 32 MID. The axes share
        // 7 and step 1 and 4 at 12 MAIN_2 and 32 MID. The shears cost 40 MAIN_1.
        return new ShopItem[] {
                new ShopItem(1,
                        new ItemBuilder(Material.SHEARS, 1).setName("&7Shears")
                                .addUnsafeEnchantment(Enchantment.DIG_SPEED, 5).toItemStack(),
                        Currency.MAIN_1, 40, this),
                new ShopItem(5,
                        new ItemBuilder(Material.DIAMOND_PICKAXE, 1).setName("&7Diamond Pickaxe")
                                .addUnsafeEnchantment(Enchantment.DIG_SPEED, 1).toItemStack(),
                        Currency.MAIN_1, 12, this),
                new ShopItem(5,
                        new ItemBuilder(Material.DIAMOND_PICKAXE, 1).setName("&7Diamond Pickaxe")
                                .addUnsafeEnchantment(Enchantment.DIG_SPEED, 2).toItemStack(),
                        Currency.MAIN_2, 18, this),
                new ShopItem(5,
                        new ItemBuilder(Material.DIAMOND_PICKAXE, 1).setName("&7Diamond Pickaxe")
                                .addUnsafeEnchantment(Enchantment.DIG_SPEED, 4).toItemStack(),
                        Currency.MID, 32, this),
                new ShopItem(7,
                        new ItemBuilder(Material.DIAMOND_AXE, 1).setName("&7Diamond Axe")
                                .addUnsafeEnchantment(Enchantment.DIG_SPEED, 1).toItemStack(),
                        Currency.MAIN_2, 12, this),
                new ShopItem(7,
                        new ItemBuilder(Material.DIAMOND_AXE, 1).setName("&7Diamond Axe")
                                .addUnsafeEnchantment(Enchantment.DIG_SPEED, 4).toItemStack(),
                        Currency.MID, 32, this),
        };
    }

    /**
     * The six lore lines match the six entries in order, with the DIG_SPEED levels written as
     * Efficiency numerals; for example, level 4 appears as Efficiency IV.
     */
    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.DIAMOND_PICKAXE)
                .setName("&c&lTools")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &b◆ &fShears (Efficiency V)",
                        "  &b◆ &fDiamond Pickaxe (Efficiency I)",
                        "  &b◆ &fDiamond Pickaxe (Efficiency II)",
                        "  &b◆ &fDiamond Pickaxe (Efficiency IV)",
                        "  &b◆ &fDiamond Axe (Efficiency I)",
                        "  &b◆ &fDiamond Axe (Efficiency IV)");
    }
}
