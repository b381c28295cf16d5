/*
 * Defines the ranged category of the monsters shop under id 5, with a quiver entry, four bows and
 * a menu icon. getContents rebuilds the array and its stacks on every call, and each bow gets its
 * enchantments plus a durability value a fixed offset below Material.BOW.getMaxDurability().
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class MonsterRangedShop extends Shop {
    @Override
    public int getId() {
        // Among the categories shown, shop ids are 1, 2, 3, 5 and 7, while MonstersToolType refers
        // to shop id 4.
        return 5;
    }

    @Override
    public String getName() {
        return "Monster Ranged";
    }

    @Override
    public ShopItem[] getContents() {
        // Durability offsets below the bow maximum are 8, 22, 120 and 100 for the Bronze Bow,
        // Silver Bow, Royal Bow and Royal Crossbow, each cast back to short after the int
        // subtraction. In Bukkit naming ARROW_INFINITE is Infinity and ARROW_DAMAGE is Power; the
        // comma after the last entry is legal in an array initialiser and adds no element.
        return new ShopItem[] {
                new ShopItem(1, new ItemBuilder(Material.ARROW, 1)
                        .setLore("&8&oA standard quiver. Stays after death.")
                        .setName("&7Quiver").toItemStack(), Currency.MONSTERS_BRONZE, 4, this),
                new ShopItem(2, new ItemBuilder(Material.BOW, 1)
                        .setName("&7Bronze Bow").setLore("&8&oA heavy bow made out of pure bronze. Cannot damage players.")
                        .setDurability((short) (Material.BOW.getMaxDurability() - 8))
                        .addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1).toItemStack(), Currency.MONSTERS_BRONZE, 8, this),
                new ShopItem(3, new ItemBuilder(Material.BOW, 1)
                        .setName("&7Silver Bow").setLore("&8&oA high quality and expensive bow. Cannot damage players.")
                        .addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1)
                        .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1)
                        .setDurability((short) (Material.BOW.getMaxDurability() - 22)).toItemStack(),
                        Currency.MONSTERS_SILVER, 2, this),
                new ShopItem(4, new ItemBuilder(Material.BOW, 1)
                        .setName("&7Royal Bow").setLore("&8&oHand-crafted to suit the Royal family's needs.")
                        .addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1)
                        .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1)
                        .setDurability((short) (Material.BOW.getMaxDurability() - 120)).toItemStack(),
                        Currency.MONSTERS_GOLD, 6, this),
                new ShopItem(5, new ItemBuilder(Material.BOW, 1)
                        .setName("&7Royal Crossbow").setLore("&8&oA powerful crossbow that will strike fear into ", "&8&oany monster that encounters it. Cannot damage players.")
                        .addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 3)
                        .setDurability((short) (Material.BOW.getMaxDurability() - 100)).toItemStack(),
                        Currency.MONSTERS_GOLD, 6, this),
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // Fixed lore text naming each entry and its enchantments, maintained separately from
        // getContents.
        return new ItemBuilder(Material.BOW).setName("&e&lRanged").addLoreLines(
                "",
                "&7Items:",
                "  &e▪ &7Quiver",
                "  &e▪ &7Bronze Bow (Infinity I)",
                "  &e▪ &7Silver Bow (Power I, Infinity)",
                "  &e▪ &7Royal Bow (Power I, Infinity)",
                "  &e▪ &7Royal Crossbow (Power III, Infinity)");
    }
}
