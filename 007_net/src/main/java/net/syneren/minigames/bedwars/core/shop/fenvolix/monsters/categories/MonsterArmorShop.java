/*
 * Defines the armour category of the monsters shop: a fixed id, a display name, the purchasable
 * entries and the menu icon. getContents builds a fresh array of ShopItem objects on each call,
 * each pairing a numeric item id with a configured ItemBuilder stack, a currency, the amount of
 * that currency and a reference back to this shop. The shop id and item ids are what the quick-buy
 * JSON adapters store and later resolve through Shop.getFromId and getItemById, so they must stay
 * stable once players have saved layouts.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Every method returns constants or newly built objects, so an instance carries no per-player
 * state.
 */
public class MonsterArmorShop extends Shop {
    @Override
    public int getId() {
        // Id 3 is the key saved quick-buy entries use for this category; changing it makes entries
        // already stored under 3 resolve to whichever shop, if any, holds that id.
        return 3;
    }

    @Override
    public String getName() {
        return "Monster Armour Shop";
    }

    @Override
    public ShopItem[] getContents() {
        // Entries run ids 1 to 6 in order; the first two constructor arguments are the id and the
        // built ItemStack, and the last three are the currency, the amount of it and the owning
        // shop. Lore is passed as separate strings, one per tooltip line, written with '&' colour
        // codes.
        return new ShopItem[] {
                new ShopItem(1, new ItemBuilder(Material.CHAINMAIL_BOOTS, 1)
                        .setLore("&8&oLight and cheap, the most-used armour ", "&8&ofor starting adventurers. Reduces damage ",
                                "&8&otaken from monsters by 10%.")
                        .setName("&7Silver Chainmail Armor").toItemStack(), Currency.MONSTERS_SILVER, 5, this),
                new ShopItem(2, new ItemBuilder(Material.LEATHER_BOOTS, 1)
                        .setLeatherArmorColor(Color.fromRGB(139, 69, 19))
                        .setLore("&8&oHeavy armour made from bronze, used ", "&8&oprimarily in Royal training. ",
                                "&8&oReduces damage taken from players by 10%.")
                        .setName("&7Bronze Armor").toItemStack(), Currency.MONSTERS_BRONZE, 18, this),
                new ShopItem(3, new ItemBuilder(Material.GOLD_BOOTS, 1)
                        .setLore("&8&oThis mythical armour set has been enchanted to ", "&8&oprovide the wearer with more health.",
                                "&8&oAdds 2 hearts to your health bar.").setName("&7Absorption Armor")
                        .addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4).toItemStack(), Currency.MONSTERS_GOLD, 6, this),
                new ShopItem(4, new ItemBuilder(Material.IRON_BOOTS, 1)
                        .setLore("&8&oDurable and sturdy, this set is commonly ", "&8&ofound on the legs and feet of the Royal guard.")
                        .setName("&7Heavy Silver Armor").addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2)
                        .toItemStack(), Currency.MONSTERS_SILVER, 12, this),
                new ShopItem(5, new ItemBuilder(Material.DIAMOND_BOOTS, 1)
                        .setLore("&8&oExpensive but resistant, this armour set is perfect ", "&8&ofor any adventurer. Reduces damage taken ",
                                "&8&ofrom monsters by 20%.").setName("&7Royal Chainmail")
                        .addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3).toItemStack(), Currency.MONSTERS_GOLD, 10, this),
                new ShopItem(6, new ItemBuilder(Material.LEATHER_BOOTS)
                        .setLeatherArmorColor(Color.BLACK)
                        .setLore("&8&oThe boots of a legendary assassin.",
                                "&8&o Permanent speed 1. Only available for ", "&8&opurchase after the user has got at least 1 final kill.")
                        .setName("&7Assassin's Boots").toItemStack(), Currency.MONSTERS_GOLD, 1, this)
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The icon's item list is fixed text written apart from getContents, so changes to the
        // entries do not show in this menu lore until it is edited by hand.
        return new ItemBuilder(Material.CHAINMAIL_CHESTPLATE).setName("&e&lArmor").addLoreLines(
                "",
                "&7Items:",
                "  &e▪ &7Silver Chainmail Boots 1x",
                "  &e▪ &7Silver Chainmail Leggings 1x",
                "  &e▪ &7Bronze Boots 1x",
                "  &e▪ &7Bronze Leggings 1x",
                "  &e▪ &7Absorption Boots 1x (Protection IV)",
                "  &e▪ &7Absorption Leggings 1x (Protection IV)",
                "  &e▪ &7Heavy Silver Boots 1x (Protection II)",
                "  &e▪ &7Heavy Silver Leggings 1x (Protection II)",
                "  &e▪ &7Royal Chainmail Boots 1x (Protection I)",
                "  &e▪ &7Royal Chainmail Leggings 1x (Protection I)",
                "  &e▪ &7Assassin's Boots 1x");
    }
}
