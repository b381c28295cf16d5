/*
 * Defines the Ranged category, with id 4, for the Op shop variant. It sells arrows and four bow
 * tiers. getContents builds new ShopItem and stack objects on every call with this as the owner.
 * getIcon returns a bow display item whose title is set on its own builder, independently of
 * getName.
 */
package net.syneren.minigames.bedwars.core.shop.pika.op.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class OpRanged extends Shop {
    @Override
    public int getId() {
        return 4;
    }

    @Override
    public String getName() {
        return "Ranged";
    }

    @Override
    public ShopItem[] getContents() {
        // An arrow purchase gives a stack of 8 for 2 MAIN_2. The bows all share the first argument
        // 3 and climb from ARROW_DAMAGE 2 to 3 and then add ARROW_KNOCKBACK 1 or 2. They cost 24
        // MAIN_1, 30 MAIN_2, 48 MID and 64 MID.
        return new ShopItem[] {
                new ShopItem(1,
                        new ItemBuilder(Material.ARROW, 8).setName("&7Arrow").toItemStack(),
                        Currency.MAIN_2, 2, this),
                new ShopItem(3,
                        new ItemBuilder(Material.BOW, 1).setName("&7Bow")
                                .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 2).toItemStack(),
                        Currency.MAIN_1, 24, this),
                new ShopItem(3,
                        new ItemBuilder(Material.BOW, 1).setName("&7Bow")
                                .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 3).toItemStack(),
                        Currency.MAIN_2, 30, this),
                new ShopItem(3,
                        new ItemBuilder(Material.BOW, 1).setName("&7Bow")
                                .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 3)
                                .addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 1).toItemStack(),
                        Currency.MID, 48, this),
                new ShopItem(3,
                        new ItemBuilder(Material.BOW, 1).setName("&7Bow")
                                .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 3)
                                .addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 2).toItemStack(),
                        Currency.MID, 64, this)
        };
    }

    /**
     * The lore uses the names Power and Punch for the ARROW_DAMAGE and ARROW_KNOCKBACK levels set
     * in getContents, listed in the same order.
     */
    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.BOW)
                .setName("&c&lArchery")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &b◆ &fArrow",
                        "  &b◆ &fBow (Power II)",
                        "  &b◆ &fBow (Power III)",
                        "  &b◆ &fBow (Power III, Punch I)",
                        "  &b◆ &fBow (Power III, Punch II)"
                );
    }
}
