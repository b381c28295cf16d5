/*
 * Middle-island loot of kind MID: each call to getPossibleItems picks one of three pools at
 * random, and three to five items are drawn from it. Bow entries bundle a bow with its own arrow
 * stack, placed together while counting as a single draw. Many entries share a type, and the
 * per-fill caps then let only one of them land.
 */
package net.renmenex.minigames.skywars.game.chests.type.normal;

import java.util.Random;

import net.fenvolix.minigames.core.utils.inventory.PotionIDs;
import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem.ItemType;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ChestMidIslandFilled extends GameChest {

    public ChestMidIslandFilled() {
        super(ChestType.MID);
    }

    @Override
    public int getItemAmount() {
        // nextInt(3) adds 0 to 2 and the +1 lifts it, giving 3, 4 or 5 items before the team
        // bonus.
        return 2 +random.nextInt(3) + 1;
    }

    @Override
    public GameChestItem[] getPossibleItems() {
        // fillChest calls this once per fill through convertPossibleItems, so the pool choice
        // holds for the whole fill.
        int i = random.nextInt(3);
        switch (i) {
            // The arrow amounts in the bow bundles are fixed when the pool is built: nextInt(16) +
            // 4 gives 4 to 19 and + 8 gives 8 to 23, and since both exceed 1, getItem keeps them
            // rather than using the 1..1 range.
            case 0:
                // First pool: the regeneration and speed potions share POTION_PROTECT, so at most
                // one lands, with a 2..3 range; the two bow bundles share BOW, so at most one
                // appears; it also holds arrows, eggs, snowballs, a fishing rod, one golden apple,
                // ender pearls, a helmet and boots.
                return new GameChestItem[]{
                        //20
                        new GameChestItem(ItemType.POTION_PROTECT, 20, 2, 3, new ItemBuilder(Material.POTION, 1, PotionIDs.REGENERATION.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 160, 1)).createPotion(true)),

                        //25
                        new GameChestItem(ItemType.POTION_PROTECT, 25, 2, 3, new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 300, 2)).createPotion(true)),


                        new GameChestItem(ItemType.BOW, 5, new ItemBuilder[]{
                                new ItemBuilder(Material.BOW).addEnchant(Enchantment.ARROW_DAMAGE, 2),
                                new ItemBuilder(Material.ARROW).setAmount(new Random().nextInt(16) + 4),
                        }),
                        new GameChestItem(ItemType.BOW, 3, new ItemBuilder[]{
                                new ItemBuilder(Material.BOW).addEnchant(Enchantment.ARROW_DAMAGE, 3),
                                new ItemBuilder(Material.ARROW).setAmount(new Random().nextInt(16) + 8),
                        }),

                        new GameChestItem(ItemType.MISC, 30, 5, 10, new ItemBuilder(Material.ARROW)),

                        new GameChestItem(ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.EGG)),
                        new GameChestItem(ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.SNOW_BALL)),
                        new GameChestItem(ItemType.MISC, 30, 1, 1, new ItemBuilder(Material.FISHING_ROD)),
                        new GameChestItem(ItemType.FOOD, 30, new ItemBuilder(Material.GOLDEN_APPLE)),
                        new GameChestItem(ItemType.MISC, 20, 1, 3, new ItemBuilder(Material.ENDER_PEARL)),
                        new GameChestItem(ItemType.HELMET, 10, new ItemBuilder(Material.DIAMOND_HELMET).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1)),

                        new GameChestItem(ItemType.BOOTS, 20, new ItemBuilder(Material.DIAMOND_BOOTS)),
                };
            case 1:
                // Second pool: poison and slowness share POTION_HURT and the two swords share
                // SWORD, so at most one of each lands; the three ender pearl entries are MISC and
                // uncapped, so all three may land; it also holds arrows, TNT, eggs, chicken at an
                // 80 chance, a pickaxe, a speed potion and three armor pieces of distinct types.
                return new GameChestItem[]{
                        //30
                        new GameChestItem(ItemType.MISC, 30, 10, 15, new ItemBuilder(Material.ARROW)),
                        //25
                        new GameChestItem(ItemType.MISC, 25, 4, 6, new ItemBuilder(Material.TNT)),
                        //10
                        new GameChestItem(ItemType.PROJECTILES, 10, 6, 12, new ItemBuilder(Material.EGG)),
                        //80
                        new GameChestItem(ItemType.FOOD, 80, 16, 24, new ItemBuilder(Material.COOKED_CHICKEN)),
                        //40
                        new GameChestItem(ItemType.PICKAXE, 40, new ItemBuilder(Material.DIAMOND_PICKAXE).addUnsafeEnchantment(Enchantment.DIG_SPEED, 5)),
                        //30
                        new GameChestItem(ItemType.HELMET, 30, new ItemBuilder(Material.DIAMOND_HELMET).addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2)),
                        //25
                        new GameChestItem(ItemType.POTION_HURT, 25, 1, 2, new ItemBuilder(Material.POTION, 1, PotionIDs.POISON.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.POISON, 120, 1)).createPotion(true)),

                        new GameChestItem(ItemType.POTION_HURT, 25, new ItemBuilder(Material.POTION, 1, PotionIDs.SLOW.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.SLOW, 120, 1)).createPotion(true)),

                        new GameChestItem(ItemType.POTION_PROTECT, 25, new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 2)).createPotion(false)),


                        new GameChestItem(ItemType.SWORD, 30, new ItemBuilder(Material.DIAMOND_SWORD).addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1)),

                        new GameChestItem(ItemType.SWORD, 25, new ItemBuilder(Material.DIAMOND_SWORD).addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 2)),
                        new GameChestItem(ItemType.MISC, 40, 2, 4, new ItemBuilder(Material.ENDER_PEARL)),

                        new GameChestItem(ItemType.MISC, 30, 3, 5, new ItemBuilder(Material.ENDER_PEARL)),
                        new GameChestItem(ItemType.MISC, 30, 3, 4, new ItemBuilder(Material.ENDER_PEARL)),

                        // mended: the type named the other piece, so the per-type caps counted the wrong one
                        new GameChestItem(ItemType.CHESTPLATE, 20, new ItemBuilder(Material.DIAMOND_CHESTPLATE).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1)),
                        // mended: the type named the other piece, so the per-type caps counted the wrong one
                        new GameChestItem(ItemType.LEGGINGS, 10, new ItemBuilder(Material.DIAMOND_LEGGINGS)),
                };
            case 2:
                // Third pool of eight entries: arrows, eggs, a golden apple, three ender pearl
                // entries, one sword and a speed potion of 2 or 3 bottles; none of its capped
                // types repeats, so no entry is discarded by a cap.
                return new GameChestItem[]{
                        //30
                        new GameChestItem(ItemType.MISC, 30, 10, 15, new ItemBuilder(Material.ARROW)),
                        //10
                        new GameChestItem(ItemType.PROJECTILES, 10, 6, 12, new ItemBuilder(Material.EGG)),
                        //30
                        new GameChestItem(ItemType.FOOD, 30, new ItemBuilder(Material.GOLDEN_APPLE)),
                        //40
                        new GameChestItem(ItemType.MISC, 40, 2, 4, new ItemBuilder(Material.ENDER_PEARL)),

                        new GameChestItem(ItemType.MISC, 30, 3, 5, new ItemBuilder(Material.ENDER_PEARL)),
                        new GameChestItem(ItemType.MISC, 30, 3, 4, new ItemBuilder(Material.ENDER_PEARL)),

                        new GameChestItem(ItemType.SWORD, 30, new ItemBuilder(Material.DIAMOND_SWORD).addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 2)),

                        new GameChestItem(ItemType.POTION_PROTECT, 25, 2, 3, new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 300, 2)).createPotion(true)),
                };
        }
        // Unreachable for nextInt(3), which only yields 0 to 2; convertPossibleItems would turn a
        // null into an empty pool.
        return null;
    }

}
