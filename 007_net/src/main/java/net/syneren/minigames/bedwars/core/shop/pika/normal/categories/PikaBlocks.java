/*
 * Defines the Blocks shop category for the Pika layout: eight ready-built building-block items,
 * the list returned by getContents, and the menu icon. Each item is created once when the class
 * initializes and is bound to the category through the instance field. Most blocks are priced in
 * MAIN_1. Wood and hay use MAIN_2, and obsidian uses MID.
 */
package net.syneren.minigames.bedwars.core.shop.pika.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;

public class PikaBlocks extends Shop {

    @Override
    public int getId() {
        return 2;
    }

    @Override
    public String getName() {
        return "Blocks";
    }

    /**
     * This must stay above the item constants, since static fields initialize in text order and an
     * item built before it would get a null shop.
     */
    private static final PikaBlocks instance = new PikaBlocks();

    public static final ShopItem WOOL = new ShopItem(1, new ItemBuilder(Material.WOOL, 16)
            .setName("&7Wool")
            .toItemStack(),
            Currency.MAIN_1, 4, instance);

    public static final ShopItem SANDSTONE = new ShopItem(2, new ItemBuilder(Material.SANDSTONE, 16)
            .setName("&7Sandstone")
            .toItemStack(),
            Currency.MAIN_1, 12, instance);

    /**
     * STAINED_GLASS is built with no extra data argument here. Any colour comes from elsewhere,
     * not from this builder chain.
     */
    public static final ShopItem GLASS = new ShopItem(3, new ItemBuilder(Material.STAINED_GLASS, 4)
            .setName("&7Glass (Blast Proof)")
            .toItemStack(),
            Currency.MAIN_1, 16, instance);

    public static final ShopItem ENDSTONE = new ShopItem(4, new ItemBuilder(Material.ENDER_STONE, 12)
            .setName("&7End Stone")
            .toItemStack(),
            Currency.MAIN_1, 24, instance);

    public static final ShopItem LADDERS = new ShopItem(5, new ItemBuilder(Material.LADDER, 16)
            .setName("&7Ladder")
            .toItemStack(),
            Currency.MAIN_1, 4, instance);

    public static final ShopItem WOOD = new ShopItem(6, new ItemBuilder(Material.WOOD, 16)
            .setName("&7Oak Wood Planks")
            .toItemStack(),
            Currency.MAIN_2, 4, instance);

    /**
     * Obsidian is the only block here priced in MID.
     */
    public static final ShopItem OBSIDIAN = new ShopItem(7, new ItemBuilder(Material.OBSIDIAN, 4)
            .setName("&7Obsidian")
            .toItemStack(),
            Currency.MID, 4, instance);

    public static final ShopItem HAYBALE = new ShopItem(8, new ItemBuilder(Material.HAY_BLOCK, 1)
            .setName("&7Hay Dive")
            .toItemStack(),
            Currency.MAIN_2, 2, instance);

    @Override
    public ShopItem[] getContents() {
        // A new array is built on each call, in the order shown.
        return new ShopItem[]{
                WOOL, SANDSTONE, GLASS, ENDSTONE,
                LADDERS, WOOD, OBSIDIAN, HAYBALE
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The lore is a hand-written list separate from getContents. Glass and Hay Dive are not
        // among its lines, so the icon text and the contents must be kept in step by hand.
        return new ItemBuilder(Material.WOOL)
                .setName("&c&lBlocks")
                .addLoreLines("",
                        "&7Items:",
                        "  &b◆ &fWool",
                        "  &b◆ &fSandstone",
                        "  &b◆ &fEnd Stone",
                        "  &b◆ &fLadder",
                        "  &b◆ &fWood",
                        "  &b◆ &fObsidian");
    }

}
