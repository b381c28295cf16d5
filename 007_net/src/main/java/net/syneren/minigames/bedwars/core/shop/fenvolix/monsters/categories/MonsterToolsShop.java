/*
 * Builds the monster-mode tools category, shop id 4, which sells three pickaxes and three axes for
 * monster bronze or silver. getContents creates new ShopItem and ItemStack objects on every call.
 * Each item is tagged with this shop instance and a position id from 1 to 6. getIcon builds the
 * category's menu entry, and its lore lists the same six items by hand, so renaming an item or
 * changing an enchantment level in getContents needs the same edit in getIcon.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class MonsterToolsShop extends Shop {

    @Override
    public int getId() {
        // The id is what separates this category from the other Shop subclasses; ShopItem objects
        // carry it through the instance passed as their last constructor argument.
        return 4;
    }

    @Override
    public String getName() {
        return "Monster Tools";
    }

    @Override
    public ShopItem[] getContents() {
        // Ids follow array order: pickaxes are 1 to 3 and axes are 4 to 6. The wood and stone
        // tiers cost bronze and the iron tier costs silver. For example, the Stone Pickaxe costs
        // 18 bronze and the Silver Pickaxe costs 6 silver. Each lore string becomes its own line,
        // so the two Silver tools get two-line lore.
        return new ShopItem[] {
                // Pickaxes
                new ShopItem(1,
                        new ItemBuilder(Material.WOOD_PICKAXE, 1)
                                .setLore("&8&oA flimsy pickaxe made of wood.")
                                .setName("&7Broken Pickaxe").toItemStack(),
                        Currency.MONSTERS_BRONZE, 8, this),
                new ShopItem(2,
                        new ItemBuilder(Material.STONE_PICKAXE, 1)
                                .setLore("&8&oCommonly used by miners, this pickaxe gets the job done.")
                                .setName("&7Stone Pickaxe").addUnsafeEnchantment(Enchantment.DIG_SPEED, 1).toItemStack(),
                        Currency.MONSTERS_BRONZE, 18, this),
                new ShopItem(3,
                        new ItemBuilder(Material.IRON_PICKAXE, 1)
                                .setLore("&8&oRarely used, this pickaxe will drill away", "&8&o anything you put in front of it with ease.")
                                .setName("&7Silver Pickaxe").addUnsafeEnchantment(Enchantment.DIG_SPEED, 2).toItemStack(),
                        Currency.MONSTERS_SILVER, 6, this),
                // Axes
                new ShopItem(4,
                        new ItemBuilder(Material.WOOD_AXE, 1)
                                .setLore("&8&oA flimsy axe made of wood.")
                                .setName("&7Broken Axe").toItemStack(),
                        Currency.MONSTERS_BRONZE, 6, this),
                new ShopItem(5,
                        new ItemBuilder(Material.STONE_AXE, 1)
                                .setLore("&8&oCommonly used by lumberjacks, this axe gets the job done.")
                                .setName("&7Stone Axe").toItemStack(),
                        Currency.MONSTERS_BRONZE, 12, this),
                new ShopItem(6,
                        new ItemBuilder(Material.IRON_AXE, 1)
                                .setLore("&8&oRarely used, this axe will chop away anything ", "&8&oyou put in front of it with ease.")
                                .setName("&7Silver Axe").addUnsafeEnchantment(Enchantment.DIG_SPEED, 1).toItemStack(),
                        Currency.MONSTERS_SILVER, 4, this),
       };
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.DIAMOND_PICKAXE)
                .setName("&e&lTools")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &e▪ &7Broken Pickaxe", "  &e▪ &7Stone Pickaxe (Efficiency I)", "  &e▪ &7Silver Pickaxe (Efficiency II)",
                        "  &e▪ &7Broken Axe", "  &e▪ &7Stone Axe", "  &e▪ &7Silver Axe (Efficiency I)"
                );
    }

}
