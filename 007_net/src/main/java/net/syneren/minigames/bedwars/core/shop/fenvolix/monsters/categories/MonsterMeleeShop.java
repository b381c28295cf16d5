/*
 * Defines the melee category of the monsters shop under id 2: seven weapon entries and a menu
 * icon. getContents returns a newly built array on each call; entry ids run from 2 to 8 with no
 * entry using 1, and those ids are what the quick-buy adapters save and look up. Effects described
 * in the lore, such as poison or double damage, are not set up here; only names, lore,
 * enchantments and durability are applied to the stacks.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class MonsterMeleeShop extends Shop {
    @Override
    public int getId() {
        return 2;
    }

    @Override
    public String getName() {
        return "Melee";
    }

    @Override
    public ShopItem[] getContents() {
        // Poison Dagger's durability is set 16 below Material.IRON_SWORD.getMaxDurability(); the
        // cast to short is needed because subtracting an int from the short maximum yields an int.
        // DAMAGE_ALL is Bukkit's constant for Sharpness, so the Bronze Sword, Royal Katana and
        // Royal Battleaxe carry levels 1, 2 and 3.
        return new ShopItem[] {
                new ShopItem(2, new ItemBuilder(Material.WOOD_SWORD, 1)
                        .addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1).setLore("&8&oA standard sword made out of bronze.")
                        .setName("&7Bronze Sword").toItemStack(), Currency.MONSTERS_BRONZE, 8, this),
                new ShopItem(3, new ItemBuilder(Material.IRON_SWORD, 1)
                        .setLore("&8&oA silver broadsword used by most recruits of the Royal guard.")
                        .setName("&7Silver Broadsword").toItemStack(), Currency.MONSTERS_SILVER, 6, this),
                new ShopItem(4, new ItemBuilder(Material.IRON_SWORD, 1)
                        .setLore("&8&oA steel dagger dipped in dangerous poison. Handle with care. ", "&8&oApplies Poison I for 8 seconds on hit.")
                        .setName("&7Poison Dagger").setDurability((short) (Material.IRON_SWORD.getMaxDurability() - 16)).toItemStack(),
                        Currency.MONSTERS_GOLD, 4, this),
                new ShopItem(5, new ItemBuilder(Material.IRON_SWORD, 1)
                        .setLore("&8&oA sword shaped like the fang of a vampire.", "&8&o Chance to regenerate HP on attack.")
                        .setName("&7Vampire Sword").toItemStack(), Currency.MONSTERS_GOLD, 4, this),
                new ShopItem(6, new ItemBuilder(Material.DIAMOND_SWORD, 1)
                        .addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 2).setLore(
                                "&8&oThis expertly crafted katana is one", "&8&o of the weapons used by the Royal family.")
                        .setName("&7Royal Katana").toItemStack(), Currency.MONSTERS_GOLD, 4, this),
                new ShopItem(7, new ItemBuilder(Material.DIAMOND_AXE, 1)
                        .addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3).setLore(
                                "&8&oThis huge, heavy weapon is one", "&8&o of the weapons used by the Royal family.")
                        .setName("&7Royal Battleaxe").toItemStack(), Currency.MONSTERS_GOLD, 4, this),
                new ShopItem(8, new ItemBuilder(Material.IRON_SWORD, 1)
                        .setLore("&8&oThese ornate daggers are one ", "&8&oof the weapons used by the Royal ",
                                "&8&ofamily. Chance to deal ", "&8&odouble damage.")
                        .setName("&7Royal Daggers").toItemStack(), Currency.MONSTERS_GOLD, 4, this)
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // Lore here is hand-written; only the Bronze Sword and Royal Battleaxe lines name
        // enchantment levels, and these must be updated by hand if getContents changes.
        return new ItemBuilder(Material.IRON_AXE).setName("&e&lMelee").addLoreLines(
                "",
                "&7Items:",
                "  &e▪ &7Bronze Sword (Sharpness I)",
                "  &e▪ &7Silver Broadsword",
                "  &e▪ &7Poison Dagger",
                "  &e▪ &7Vampire Sword",
                "  &e▪ &7Royal Katana",
                "  &e▪ &7Royal Battleaxe (Sharpness III)",
                "  &e▪ &7Royal Daggers");
    }
}
