/*
 * Builds the normal-mode blocks category, shop id 2, with eight block stacks held as shared static
 * ShopItem constants. getContents returns them in id order from 1 to 8. The second ItemBuilder
 * argument is the stack size, so one purchase gives, for example, 16 wool for 4 iron.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;

public class FenvolixBlocks extends Shop {

    @Override
    public int getId() {
        return 2;
    }

    @Override
    public String getName() {
        return "Blocks";
    }

    /**
     * INSTANCE must be declared before the items because static fields initialize top to bottom.
     */
    private static final FenvolixBlocks INSTANCE = new FenvolixBlocks();

    public static final ShopItem WOOL = new ShopItem(1,
            new ItemBuilder(Material.WOOL, 16)
                    .setName("&7Wool")
                    .toItemStack(),
            Currency.IRON, 4, INSTANCE
    );

    public static final ShopItem SANDSTONE = new ShopItem(2,
            new ItemBuilder(Material.SANDSTONE, 16)
                    .setName("&7Sandstone")
                    .toItemStack(),
            Currency.IRON, 12, INSTANCE
    );

    /**
     * Clay comes 4 per purchase at 16 iron, and end stone 12 at 24 iron, so the cost per block
     * differs between the two. The "(TNT Proof)" text is only part of the display name.
     */
    public static final ShopItem CLAY = new ShopItem(3,
            new ItemBuilder(Material.STAINED_CLAY, 4)
                    .setName("&7Clay (TNT Proof)")
                    .toItemStack(),
            Currency.IRON, 16, INSTANCE
    );

    public static final ShopItem ENDSTONE = new ShopItem(4,
            new ItemBuilder(Material.ENDER_STONE, 12)
                    .setName("&7End Stone")
                    .toItemStack(),
            Currency.IRON, 24, INSTANCE
    );

    public static final ShopItem LADDERS = new ShopItem(5,
            new ItemBuilder(Material.LADDER, 16)
                    .setName("&7Ladder")
                    .toItemStack(),
            Currency.IRON, 4, INSTANCE
    );

    public static final ShopItem WOOD = new ShopItem(6,
            new ItemBuilder(Material.WOOD, 16)
                    .setName("&7Wood")
                    .toItemStack(),
            Currency.GOLD, 4, INSTANCE
    );

    /**
     * Because this is a static final field, teamSize is read once, when the class initializes. A
     * value of 4 or less fixes the price at 4 emeralds, and anything larger fixes it at 32.
     */
    public static final ShopItem OBSIDIAN = new ShopItem(7,
            new ItemBuilder(Material.OBSIDIAN, 4)
                    .setName("&7Obsidian")
                    .toItemStack(),
            Currency.EMERALD, teamSize <= 4 ? 4 : 32, INSTANCE
    );

    /**
     * A single hay block costs 2 gold; it is sold under the display name Bouncy Bale.
     */
    public static final ShopItem HAYBALE = new ShopItem(8,
            new ItemBuilder(Material.HAY_BLOCK, 1)
                    .setName("&7Bouncy Bale")
                    .toItemStack(),
            Currency.GOLD, 2, INSTANCE
    );

    @Override
    public ShopItem[] getContents() {
        return new ShopItem[] {
                WOOL, SANDSTONE, CLAY, ENDSTONE, LADDERS, WOOD, OBSIDIAN, HAYBALE
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The lore entries match the display names in getContents order, including the Clay
        // suffix.
        return new ItemBuilder(Material.SANDSTONE)
                .setName("&e&lBlocks")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &e▪ &7Wool", "  &e▪ &7Sandstone", "  &e▪ &7Clay (TNT Proof)", "  &e▪ &7End Stone", "  &e▪ &7Ladder", "  &e▪ &7Wood",
                        "  &e▪ &7Obsidian", "  &e▪ &7Bouncy Bale"
                );
    }

}
