/*
 * Defines the Armor category, with id 1, for the Op shop variant. Unlike the Pika categories, it
 * keeps no static constants. getContents constructs new ShopItem and ItemStack objects on every
 * call and passes this as the owner, so items belong to whichever OpArmor instance was asked.
 * getIcon builds a separate display item listing the four offers.
 */
package net.syneren.minigames.bedwars.core.shop.pika.op.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class OpArmor extends Shop {
    @Override
    public int getId() {
        return 1;
    }

    @Override
    public String getName() {
        return "Armor";
    }

    @Override
    public ShopItem[] getContents() {
        // The first offer is iron boots at 10 MAIN_2. The next three share DIAMOND_BOOTS and the
        // first argument 2, and differ only in PROTECTION_ENVIRONMENTAL level (1, 2, 4) and MID
        // amount (5, 15, 35). Because the array is rebuilt on each call, two calls never return
        // the same ShopItem objects.
        return new ShopItem[] {
            new ShopItem(1,
                    new ItemBuilder(Material.IRON_BOOTS, 1).setName("&7Permanent Diamond Armor")
                            .addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1).toItemStack(),
                    Currency.MAIN_2, 10, this),
            new ShopItem(2,
                    new ItemBuilder(Material.DIAMOND_BOOTS, 1).setName("&7Permanent Diamond Armor")
                            .addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1).toItemStack(),
                    Currency.MID, 5, this),
            new ShopItem(2,
                    new ItemBuilder(Material.DIAMOND_BOOTS, 1).setName("&7Permanent Diamond Armor")
                            .addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2).toItemStack(),
                    Currency.MID, 15, this),
            new ShopItem(2,
                    new ItemBuilder(Material.DIAMOND_BOOTS, 1).setName("&7Permanent Diamond Armor")
                            .addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 4).toItemStack(),
                    Currency.MID, 35, this),
        };
    }

    /**
     * The lore lines follow the same order as the entries in getContents, but they are typed by
     * hand, so a change to the contents needs a matching edit here.
     */
    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.DIAMOND_CHESTPLATE)
                .setName("&c&lArmor")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &b◆ &fIron Armor",
                        "  &b◆ &fDiamond Armor (Protection 1)",
                        "  &b◆ &fDiamond Armor (Protection 2)",
                        "  &b◆ &fDiamond Armor (Protection 4)"
                );
    }
}
