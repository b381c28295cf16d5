/*
 * Defines the blocks category of the monsters shop under id 1, with six stacked block entries and
 * a menu icon. Like the other categories, getContents rebuilds its ShopItem array and item stacks
 * on every call, each entry holding its id, the stack, a currency, the amount of that currency and
 * a back reference to this shop.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;

public class MonsterBlocksShop extends Shop {
    @Override
    public int getId() {
        // Id 1 is the key stored with quick-buy entries taken from this category.
        return 1;
    }

    @Override
    public String getName() {
        return "Monster Blocks";
    }

    @Override
    public ShopItem[] getContents() {
        // The second ItemBuilder argument is the stack size handed out per entry, so Glass gives 8
        // and Clay Block gives 12; ids 1 to 6 are what saved quick-buy slots record for these
        // entries.
        return new ShopItem[] {
                new ShopItem(1, new ItemBuilder(Material.STAINED_GLASS, 8)
                        .setLore("&8&oCheap and easy, a great block to build fancy bridges with")
                        .setName("&7Glass").toItemStack(), Currency.MONSTERS_BRONZE, 2, this),
                new ShopItem(2, new ItemBuilder(Material.LADDER, 8)
                        .setLore("&8&oThe best way to climb places!")
                        .setName("&7Ladder").toItemStack(), Currency.MONSTERS_BRONZE, 1, this),
                new ShopItem(3, new ItemBuilder(Material.CLAY, 12)
                        .setLore("&8&oCheap and easy, a great block to build fancy bridges with")
                        .setName("&7Clay Block").toItemStack(), Currency.MONSTERS_SILVER, 1, this),
                new ShopItem(4, new ItemBuilder(Material.IRON_BLOCK, 4)
                        .setLore("&8&oSturdy, tough, solid. An excellent block to defend with")
                        .setName("&7Block of Silver").toItemStack(), Currency.MONSTERS_SILVER, 1, this),
                new ShopItem(5, new ItemBuilder(Material.WOOD, 12)
                        .setLore("&8&oA little less stronger than silver, but it gets the job done")
                        .setName("&7Wood").toItemStack(), Currency.MONSTERS_BRONZE, 6, this),
                new ShopItem(6, new ItemBuilder(Material.PRISMARINE, 2)
                        .setLore("&8&oThis mythical block regenerates every &e2.5 &8&oseconds", "&8&oafter it's mined, it is perhaps the perfect defensive block")
                        .setName("&7Block of Jadicite").toItemStack(), Currency.MONSTERS_GOLD, 1, this)
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // Menu lore is fixed text naming the entries and is kept in step with getContents by hand.
        return new ItemBuilder(Material.NETHER_BRICK).setName("&e&lBlocks").addLoreLines(
                "",
                "&7Items:",
                "  &e▪ &7Glass",
                "  &e▪ &7Ladder",
                "  &e▪ &7Clay Block",
                "  &e▪ &7Block of Silver",
                "  &e▪ &7Wood",
                "  &e▪ &7Block of Jadicite");
    }
}
