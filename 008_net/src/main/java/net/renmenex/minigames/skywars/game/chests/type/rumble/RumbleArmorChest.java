/*
 * Builds the armor chest for the rumble variant: a ChestType.ARMOR chest that asks for two to four
 * items from a pool of diamond and iron armor pieces, each with Protection. Both methods draw on
 * the random source inherited from GameChest, so the count and the enchantment levels vary between
 * calls.
 */
package net.renmenex.minigames.skywars.game.chests.type.rumble;

import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem.ItemType;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class RumbleArmorChest extends GameChest {

    public RumbleArmorChest() {
        super(ChestType.ARMOR);
    }

    public int getItemAmount() {
        // nextInt(3) gives 0, 1 or 2, so the result is 2, 3 or 4.
        return random.nextInt(3) + 2;
    }

    public GameChestItem[] getPossibleItems() {
        // Every call builds a fresh array and rolls each piece's Protection level on its own.
        // nextInt(2) == 0 picks level 2 and anything else picks level 1, an even split, so two
        // calls can return a diamond helmet with different levels. The pool holds one diamond
        // piece for each of the four slot types, plus iron leggings and an iron helmet, so
        // LEGGINGS and HELMET each appear twice.
        return new GameChestItem[]{
                new GameChestItem(ItemType.CHESTPLATE, new ItemBuilder(Material.DIAMOND_CHESTPLATE).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, random.nextInt(2) == 0 ? 2 : 1)),
                new GameChestItem(ItemType.HELMET, new ItemBuilder(Material.DIAMOND_HELMET).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, random.nextInt(2) == 0 ? 2 : 1)),
                new GameChestItem(ItemType.BOOTS, new ItemBuilder(Material.DIAMOND_BOOTS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, random.nextInt(2) == 0 ? 2 : 1)),
                new GameChestItem(ItemType.LEGGINGS, new ItemBuilder(Material.DIAMOND_LEGGINGS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, random.nextInt(2) == 0 ? 2 : 1)),
                new GameChestItem(ItemType.LEGGINGS, new ItemBuilder(Material.IRON_LEGGINGS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, random.nextInt(2) == 0 ? 2 : 1)),
                new GameChestItem(ItemType.HELMET, new ItemBuilder(Material.IRON_HELMET).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, random.nextInt(2) == 0 ? 2 : 1))
        };
    }
}
