/*
 * Supplies a stronger loot pool for chests of ChestType.DEFAULT, the same type ChestNormalIsland
 * uses. getItemAmount draws 5 or 6, and getPossibleItems draws one of three fixed lists heavy on
 * diamond gear and potions. Both draws come from the random field inherited from GameChest and do
 * not depend on each other. Each call builds a new array with new ItemBuilder objects.
 */
package net.renmenex.minigames.skywars.game.chests.type.normal;

import net.fenvolix.minigames.core.utils.inventory.PotionIDs;
import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares no fields; the inherited random field is the only state its methods read.
 */
public class ChestNormalIslandFilled extends GameChest {

    public ChestNormalIslandFilled() {
        super(ChestType.DEFAULT);
    }

    @Override
    public int getItemAmount() {
        // nextInt(2) yields 0 or 1, so the count is 2+0+3 = 5 or 2+1+3 = 6. This is the narrowest
        // and highest range of the three chest classes.
        return 2 + this.random.nextInt(2) + 3;
    }

    @Override
    public GameChestItem[] getPossibleItems() {
        // One uniform draw of 0, 1 or 2 picks the list, and the order of the cases in the switch
        // does not matter.
        int random = this.random.nextInt(3);
        switch (random) {
            case 1:
                // List for a draw of 1 holds blocks, TNT, and a diamond helmet, leggings and
                // sword. Its poison and slowness potions last 120 ticks, which is 6 seconds at 20
                // ticks per second, with amplifier 1 meaning level II, and its speed potion lasts
                // 100 ticks.
                return new GameChestItem[] {
                        new GameChestItem(GameChestItem.ItemType.BLOCKS, 50, 16, 32, new ItemBuilder(Material.SANDSTONE)),
                        new GameChestItem(GameChestItem.ItemType.BLOCKS, 50, 16, 32, new ItemBuilder(Material.COBBLESTONE)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 30, 10, 15, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 25, 4, 6, new ItemBuilder(Material.TNT)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 6, 12, new ItemBuilder(Material.EGG)),
                        new GameChestItem(GameChestItem.ItemType.FOOD, 80, 16, 24, new ItemBuilder(Material.COOKED_CHICKEN)),
                        new GameChestItem(GameChestItem.ItemType.HELMET, 30, new ItemBuilder(Material.DIAMOND_HELMET).addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1)),
                        new GameChestItem(GameChestItem.ItemType.POTION_HURT, 25, 1, 2, new ItemBuilder(Material.POTION, 1, PotionIDs.POISON.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.POISON, 120, 1)).createPotion(true)),
                        new GameChestItem(GameChestItem.ItemType.POTION_HURT, 25, new ItemBuilder(Material.POTION, 1, PotionIDs.SLOW.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.SLOW, 120, 1)).createPotion(true)),
                        new GameChestItem(GameChestItem.ItemType.POTION_PROTECT, 25, new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1)).createPotion(false)),
                        new GameChestItem(GameChestItem.ItemType.LEGGINGS, 30, new ItemBuilder(Material.DIAMOND_LEGGINGS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1)),
                        new GameChestItem(GameChestItem.ItemType.SWORD, 30, new ItemBuilder(Material.DIAMOND_SWORD).addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1))
                };
            case 2:
                // List for a draw of 2 has no sandstone or cobblestone entries. Instead it offers
                // golden apples, an enchanted iron helmet, a diamond sword and a speed potion of
                // 300 ticks, which is 15 seconds.
                return new GameChestItem[] {
                        new GameChestItem(GameChestItem.ItemType.MISC, 30, 10, 15, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 6, 12, new ItemBuilder(Material.EGG)),
                        new GameChestItem(GameChestItem.ItemType.HELMET, 30, new ItemBuilder(Material.IRON_HELMET).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2)),
                        // mended: the type named the other piece, so the per-type caps counted the wrong one
                        new GameChestItem(GameChestItem.ItemType.LEGGINGS, 30, new ItemBuilder(Material.DIAMOND_LEGGINGS)),
                        new GameChestItem(GameChestItem.ItemType.FOOD, 30, 1, 2, new ItemBuilder(Material.GOLDEN_APPLE)),
                        new GameChestItem(GameChestItem.ItemType.SWORD, 30, new ItemBuilder(Material.DIAMOND_SWORD).addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1)),
                        new GameChestItem(GameChestItem.ItemType.POTION_PROTECT, 25, 2, 3, new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 300, 1)).createPotion(true))
                };
            case 0:
                // List for a draw of 0 is the shortest, at seven entries, and also has no block
                // entries. Its boots chain two enchantments on one ItemBuilder: protection at
                // level 2 and feather falling at level 5.
                return new GameChestItem[] {
                        new GameChestItem(GameChestItem.ItemType.POTION_PROTECT, 20, 2, 3, new ItemBuilder(Material.POTION, 1, PotionIDs.REGENERATION.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 160, 1)).createPotion(true)),
                        new GameChestItem(GameChestItem.ItemType.POTION_PROTECT, 25, 2, 3, new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 300, 1)).createPotion(true)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 30, 5, 10, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.EGG)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.SNOW_BALL)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 60, 1, 1, new ItemBuilder(Material.FISHING_ROD)),
                        new GameChestItem(GameChestItem.ItemType.BOOTS, 80, new ItemBuilder(Material.DIAMOND_BOOTS).addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2).addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 5))
                };
        }
        // Reached only for a draw outside 0 to 2, which java.util.Random.nextInt(3) never returns.
        return null;
    }
}
