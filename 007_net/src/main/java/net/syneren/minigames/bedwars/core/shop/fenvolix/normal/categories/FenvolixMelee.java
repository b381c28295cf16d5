/*
 * Builds the normal-mode melee category, shop id 3, selling three swords and a knockback stick as
 * shared static ShopItem constants. getContents returns them in id order from 2 to 5. getIcon
 * shows a wooden sword as the category symbol, with hand-written lore naming the four items.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class FenvolixMelee extends Shop {

    @Override
    public int getId() {
        return 3;
    }

    @Override
    public String getName() {
        return "Melee";
    }

    /**
     * Kept above the item constants so each ShopItem gets a non-null shop during static
     * initialization.
     */
    private static final FenvolixMelee INSTANCE = new FenvolixMelee();

    /**
     * Sword prices rise by tier: 12 iron, 8 gold, then 4 emerald.
     */
    public static final ShopItem STONE_SWORD = new ShopItem(2,
            new ItemBuilder(Material.STONE_SWORD, 1)
                    .setName("&7Stone Sword")
                    .toItemStack(),
            Currency.IRON, 12, INSTANCE
    );

    public static final ShopItem IRON_SWORD = new ShopItem(3,
            new ItemBuilder(Material.IRON_SWORD, 1)
                    .setName("&7Iron Sword")
                    .toItemStack(),
            Currency.GOLD, 8, INSTANCE
    );

    public static final ShopItem DIAMOND_SWORD = new ShopItem(4,
            new ItemBuilder(Material.DIAMOND_SWORD, 1)
                    .setName("&7Diamond Sword")
                    .toItemStack(),
            Currency.EMERALD, 4, INSTANCE
    );

    /**
     * A plain stick with Knockback I, named Slapper, costing 7 gold; it is the only item here with
     * an enchantment.
     */
    public static final ShopItem KNOCKBACK_STICK = new ShopItem(5,
            new ItemBuilder(Material.STICK, 1)
                    .addUnsafeEnchantment(Enchantment.KNOCKBACK, 1)
                    .setName("&7Slapper")
                    .toItemStack(),
            Currency.GOLD, 7, INSTANCE
    );

    @Override
    public ShopItem[] getContents() {
        return new ShopItem[] {
                STONE_SWORD, IRON_SWORD,
                DIAMOND_SWORD, KNOCKBACK_STICK
        };
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.WOOD_SWORD)
                .setName("&e&lMelee")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &e▪ &7Stone Sword",
                        "  &e▪ &7Iron Sword",
                        "  &e▪ &7Diamond Sword",
                        "  &e▪ &7Slapper"
                );
    }

}
