/*
 * Defines the Blocks category, with id 2, for the Op shop variant. It sells building blocks in
 * bulk stacks. getContents rebuilds every ShopItem and stack on each call, with this as the owner,
 * and getIcon returns a wool display item whose lore names each block.
 */
package net.syneren.minigames.bedwars.core.shop.pika.op.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;

public class OpBlocks extends Shop {
    @Override
    public int getId() {
        return 2;
    }

    @Override
    public String getName() {
        return "Blocks";
    }

    @Override
    public ShopItem[] getContents() {
        // The second ItemBuilder argument is the stack amount, so one purchase gives, for example,
        // 6 wool for 3 MAIN_1 or 12 end stone for 18 MAIN_1. The first arguments run 1, 3, 4, 5,
        // 6, 7; 2 is not used. Only the planks take MAIN_2, and only obsidian takes MID.
        return new ShopItem[] {
            new ShopItem(1,new ItemBuilder(Material.WOOL, 6).setName("&7Wool").toItemStack(),
                    Currency.MAIN_1, 3, this),
            new ShopItem(3,new ItemBuilder(Material.STAINED_CLAY, 5).setName("&7Clay").toItemStack(),
                    Currency.MAIN_1, 12, this),
            new ShopItem(4,new ItemBuilder(Material.ENDER_STONE, 12).setName("&7End Stone").toItemStack(),
                    Currency.MAIN_1, 18, this),
            new ShopItem(5,new ItemBuilder(Material.LADDER, 16).setName("&7Ladder").toItemStack(),
                    Currency.MAIN_1, 6, this),
            new ShopItem(6,new ItemBuilder(Material.WOOD, 16).setName("&7Oak Wood Planks").toItemStack(),
                    Currency.MAIN_2, 6, this),
            new ShopItem(7,new ItemBuilder(Material.OBSIDIAN, 2).setName("&7Obsidian").toItemStack(),
                    Currency.MID, 8, this),
        };
    }

    /**
     * The six lore lines match the six entries in the same order. The lore says Wood where the
     * item itself is named Oak Wood Planks.
     */
    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.WOOL)
                .setName("&c&lBlocks")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &b◆ &fWool",
                        "  &b◆ &fClay",
                        "  &b◆ &fEnd Stone",
                        "  &b◆ &fLadder",
                        "  &b◆ &fWood",
                        "  &b◆ &fObsidian");
    }
}
