/*
 * Defines the Melee category, with id 3, for the Op shop variant. It offers a sharpness-enchanted
 * sword ladder, a knockback stick and an axe. getContents builds new ShopItem and stack objects on
 * each call, passing this as the owner, and getIcon returns a diamond sword display item with
 * matching lore.
 */
package net.syneren.minigames.bedwars.core.shop.pika.op.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class OpMelee extends Shop {
    @Override
    public int getId() {
        return 3;
    }

    @Override
    public String getName() {
        return "Melee";
    }

    @Override
    public ShopItem[] getContents() {
        // DAMAGE_ALL rises 1, 2, 3, 4 through the swords. Iron costs 6 MAIN_2, and the diamond
        // tiers cost 5, 15 and 35 MID. The stick applies its KNOCKBACK 2 through
        // addUnsafeEnchantment before setName; every other entry calls setName first. The diamond
        // axe reuses the first argument 3, which the Sharpness III sword also has, and costs the
        // same 35 MID as the Sharpness IV sword.
        return new ShopItem[] {
                new ShopItem(1,
                        new ItemBuilder(Material.IRON_SWORD, 1).setName("&7Iron Sword")
                        .addEnchant(Enchantment.DAMAGE_ALL, 1).toItemStack(),
                        Currency.MAIN_2, 6, this),
                new ShopItem(2,
                        new ItemBuilder(Material.DIAMOND_SWORD, 1).setName("&7Diamond Sword")
                        .addEnchant(Enchantment.DAMAGE_ALL, 2).toItemStack(),
                        Currency.MID, 5, this),
                new ShopItem(3,
                        new ItemBuilder(Material.DIAMOND_SWORD, 1).setName("&7Diamond Sword")
                        .addEnchant(Enchantment.DAMAGE_ALL, 3).toItemStack(),
                        Currency.MID, 15, this),
                new ShopItem(4,
                        new ItemBuilder(Material.DIAMOND_SWORD, 1).setName("&7Diamond Sword")
                        .addEnchant(Enchantment.DAMAGE_ALL, 4).toItemStack(),
                        Currency.MID, 35, this),
                new ShopItem(5,
                        new ItemBuilder(Material.STICK, 1)
                        .addUnsafeEnchantment(Enchantment.KNOCKBACK, 2)
                        .setName("&7Player Wacker")
                        .toItemStack(),
                        Currency.MAIN_2, 32, this),
                new ShopItem(3,
                        new ItemBuilder(Material.DIAMOND_AXE, 1).setName("&7Diamond Axe")
                        .addEnchant(Enchantment.DAMAGE_ALL, 4).toItemStack(),
                        Currency.MID, 35, this),
        };
    }

    /**
     * The six lore lines follow the entry order of getContents. They are written by hand, so the
     * two must be kept in step when an entry is added or reordered.
     */
    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.DIAMOND_SWORD)
                .setName("&c&lMelee")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &b◆ &fIron Sword (Sharpness 1)",
                        "  &b◆ &fDiamond Sword (Sharpness 2)",
                        "  &b◆ &fDiamond Sword (Sharpness 3)",
                        "  &b◆ &fDiamond Sword (Sharpness 4)",
                        "  &b◆ &fPlayer Wacker (Knockback 2)",
                        "  &b◆ &fDiamond Axe (Sharpness 4),"
                );
    }
}
