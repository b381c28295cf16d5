/*
 * Builds the normal-mode ranged category, shop id 4, selling arrows and three bows as shared
 * static ShopItem constants. All three bows have the display name Bow and differ only in their
 * enchantments and price. getIcon's lore is the only place that labels them by enchantment.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class FenvolixRanged extends Shop {

    @Override
    public int getId() {
        return 4;
    }

    @Override
    public String getName() {
        return "Ranged";
    }

    /**
     * Must stay above the item constants, since static fields are set in textual order.
     */
    private static final FenvolixRanged INSTANCE = new FenvolixRanged();

    /**
     * One purchase gives 8 arrows for 2 gold.
     */
    public static final ShopItem ARROWS = new ShopItem(1,
            new ItemBuilder(Material.ARROW, 8)
                .setName("&7Arrow")
                .toItemStack(),
            Currency.GOLD, 2, INSTANCE
    );

    public static final ShopItem BOW = new ShopItem(2,
            new ItemBuilder(Material.BOW, 1)
                    .setName("&7Bow")
                    .toItemStack(),
            Currency.GOLD, 12, INSTANCE
    );

    /**
     * Same item and name as BOW plus Power I (ARROW_DAMAGE 1), costing 24 gold instead of 12.
     */
    public static final ShopItem POWER_BOW = new ShopItem(3,
            new ItemBuilder(Material.BOW, 1)
                    .setName("&7Bow")
                    .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1)
                    .toItemStack(),
            Currency.GOLD, 24, INSTANCE
    );

    public static final ShopItem PUNCH_BOW = new ShopItem(4,
            new ItemBuilder(Material.BOW, 1)
                    .setName("&7Bow")
                    .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1)
                    .addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 1)
                    .toItemStack(),
            Currency.EMERALD, 6, INSTANCE
    );

    @Override
    public ShopItem[] getContents() {
        return new ShopItem[] {
                ARROWS, BOW, POWER_BOW, PUNCH_BOW
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The bracketed suffixes reflect the enchantments added in the constants, because the
        // stacks' names don't distinguish the bows.
        return new ItemBuilder(Material.BOW)
                .setName("&e&lRanged")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &e▪ &7Arrow",
                        "  &e▪ &7Bow",
                        "  &e▪ &7Bow (Power I)",
                        "  &e▪ &7Bow (Power I, Punch I)"
                );
    }

}
