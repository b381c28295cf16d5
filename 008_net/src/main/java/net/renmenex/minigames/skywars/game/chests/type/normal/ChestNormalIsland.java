/*
 * Supplies the loot pool for ordinary island chests by passing ChestType.DEFAULT to GameChest.
 * getItemAmount draws a count from 4 to 6, and getPossibleItems draws one of three fixed lists
 * built mostly around iron, chainmail and stone gear. Both draws use the inherited random field
 * and are independent of each other. New arrays and ItemBuilder objects are created on every call,
 * so results are never shared.
 */
package net.renmenex.minigames.skywars.game.chests.type.normal;

import java.util.Random;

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
 * Declares no fields of its own; the only state it uses is the random field inherited from
 * GameChest.
 */
public class ChestNormalIsland extends GameChest {

    public ChestNormalIsland() {
        super(ChestType.DEFAULT);
    }

    @Override
    public int getItemAmount() {
        // 2 + nextInt(3) + 2 runs from 4 to 6, one higher at each end than the mid chest's 3 to 5;
        // a draw of 0 gives 4 and a draw of 2 gives 6.
        return 2 + this.random.nextInt(3) + 2;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public GameChestItem[] getPossibleItems() {
        // Each of the values 0, 1 and 2 maps to one case, so every list is equally likely on each
        // call.
        int random = this.random.nextInt(3);
        switch (random) {
            case 2:
                // List for a draw of 2 holds a chainmail helmet, iron leggings, 16 to 32
                // experience bottles and a regeneration potion of 80 ticks, which is 4 seconds at
                // 20 ticks per second.
                return new GameChestItem[] {
                        new GameChestItem(GameChestItem.ItemType.BLOCKS, 50, 16, 20, new ItemBuilder(Material.SANDSTONE)),
                        new GameChestItem(GameChestItem.ItemType.BLOCKS, 50, 16, 20, new ItemBuilder(Material.COBBLESTONE)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.EGG)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.SNOW_BALL)),
                        new GameChestItem(GameChestItem.ItemType.FOOD, 80, 16, 24, new ItemBuilder(Material.COOKED_CHICKEN)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 30, 1, 1, new ItemBuilder(Material.FISHING_ROD)),
                        new GameChestItem(GameChestItem.ItemType.HELMET, 30, new ItemBuilder(Material.CHAINMAIL_HELMET)),
                        new GameChestItem(GameChestItem.ItemType.LEGGINGS, 20, new ItemBuilder(Material.IRON_LEGGINGS)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 40, 16, 32, new ItemBuilder(Material.EXP_BOTTLE)),
                        new GameChestItem(GameChestItem.ItemType.POTION_PROTECT, 20, new ItemBuilder(Material.POTION, 1, PotionIDs.REGENERATION.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 80, 1)).createPotion(true))
                };
            case 0:
                // List for a draw of 0 uses smaller block ranges, 8 to 16 instead of 16 to 20, and
                // has two bow entries. Each bow's arrow count is new Random().nextInt(8)+4, from 4
                // to 11, and comes from its own Random rather than the inherited field. That count
                // is rolled once when this array is built. Its fire resistance potion lasts 600
                // ticks, which is 30 seconds.
                return new GameChestItem[] {
                        new GameChestItem(GameChestItem.ItemType.BLOCKS, 50, 8, 16, new ItemBuilder(Material.SANDSTONE)),
                        new GameChestItem(GameChestItem.ItemType.BLOCKS, 50, 8, 16, new ItemBuilder(Material.COBBLESTONE)),
                        new GameChestItem(GameChestItem.ItemType.POTION_PROTECT, 10, new ItemBuilder(Material.POTION, 1, PotionIDs.REGENERATION.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 80, 1)).createPotion(true)),
                        new GameChestItem(GameChestItem.ItemType.POTION_PROTECT, 30, 1, 2, new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1)).createPotion(true)),
                        new GameChestItem(GameChestItem.ItemType.POTION_PROTECT, 20, new ItemBuilder(Material.POTION, 1, PotionIDs.FIRE_RESISTANCE.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 600, 1)).createPotion(false)),
                        new GameChestItem(GameChestItem.ItemType.BOW, 2, new ItemBuilder[]{new ItemBuilder(Material.BOW), new ItemBuilder(Material.ARROW).setAmount(new Random().nextInt(8) + 4)}),
                        new GameChestItem(GameChestItem.ItemType.BOW, 1, new ItemBuilder[]{new ItemBuilder(Material.BOW).addEnchant(Enchantment.ARROW_DAMAGE, 1), new ItemBuilder(Material.ARROW).setAmount(new Random().nextInt(8) + 4)}),
                        new GameChestItem(GameChestItem.ItemType.MISC, 30, 5, 10, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 40, new ItemBuilder(Material.LAVA_BUCKET)),
                        new GameChestItem(GameChestItem.ItemType.AXE, 35, new ItemBuilder(Material.IRON_AXE)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.EGG)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.SNOW_BALL)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 50, 1, 1, new ItemBuilder(Material.FISHING_ROD))};
            case 1:
                // List for a draw of 1 holds an enchanting table, 32 to 64 experience bottles, an
                // iron pickaxe and three sword entries. Arrows appear as two separate entries with
                // identical settings.
                return new GameChestItem[] {
                        new GameChestItem(GameChestItem.ItemType.BLOCKS, 50, 16, 20, new ItemBuilder(Material.SANDSTONE)),
                        new GameChestItem(GameChestItem.ItemType.BLOCKS, 50, 16, 20, new ItemBuilder(Material.COBBLESTONE)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 6, 12, new ItemBuilder(Material.EGG)),
                        new GameChestItem(GameChestItem.ItemType.PROJECTILES, 10, 6, 12, new ItemBuilder(Material.SNOW_BALL)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 30, 1, 1, new ItemBuilder(Material.FISHING_ROD)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 30, 1, 1, new ItemBuilder(Material.ENCHANTMENT_TABLE)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 40, 32,64, new ItemBuilder(Material.EXP_BOTTLE)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 30, 5, 10, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(GameChestItem.ItemType.MISC, 30, 5, 10, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(GameChestItem.ItemType.PICKAXE, 35, new ItemBuilder(Material.IRON_PICKAXE)),
                        new GameChestItem(GameChestItem.ItemType.SWORD, 30, new ItemBuilder(Material.STONE_SWORD)),
                        new GameChestItem(GameChestItem.ItemType.SWORD, 30, new ItemBuilder(Material.IRON_SWORD)),
                        new GameChestItem(GameChestItem.ItemType.SWORD, 30, new ItemBuilder(Material.IRON_SWORD).addEnchant(Enchantment.DAMAGE_ALL, 1))};
        }
        // Reached only for a draw outside 0 to 2, which java.util.Random.nextInt(3) never returns.
        return null;
    }
}
