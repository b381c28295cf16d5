/*
 * Provides the rumble middle chest: a ChestType.MID chest that asks for three to five items. On
 * every call, getPossibleItems first flips between two written-out pools: one leans to armor,
 * potions, bows and pearls, the other to blocks, melee weapons, buckets and explosives. Every
 * random choice goes through the random field inherited from GameChest, except the arrow counts
 * paired with bows, which each use a new java.util.Random. Because the pool and its enchantment
 * levels are chosen inside getPossibleItems, two calls may return different pools.
 */
package net.renmenex.minigames.skywars.game.chests.type.rumble;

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

public class RumbleMidChest extends GameChest {

    public RumbleMidChest() {
        super(ChestType.MID);
    }

    public int getItemAmount() {
        // 2 plus nextInt(3), which is 0 to 2, plus 1 gives 3, 4 or 5.
        return 2 + random.nextInt(3) + 1;
    }

    public GameChestItem[] getPossibleItems() {
        // Left null only until the switch, since both possible values of the roll below assign it.
        GameChestItem[] items = null;
        // This local int shadows the inherited random field, so each later use of the field in
        // this method has to be written this.random. A bare random here would mean the int, and
        // calling nextBoolean or nextInt on it would not compile.
        int random = this.random.nextInt(2);
        // nextInt(2) yields only 0 or 1, and each value has a case, so the method never returns
        // null.
        switch (random) {
            case 0:
                // First pool, fourteen entries. Protection on the diamond leggings and the plain
                // diamond chestplate is rolled as 2 or 3 by nextBoolean. Regeneration lasts 160
                // ticks (8 seconds) and Speed lasts 600 ticks (30 seconds), both at amplifier 1,
                // which is level II. Each bow entry is an ItemBuilder array of the bow and a stack
                // of nextInt(16) + 4 arrows, so 4 to 19. The Boom Ball here sets its lore with
                // setLore, while the second pool's copy uses addLoreLine.
                items = new GameChestItem[]{
                        new GameChestItem(ItemType.LEGGINGS, 20.0D, new ItemBuilder(Material.DIAMOND_LEGGINGS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, this.random.nextBoolean() ? 2 : 3)),
                        new GameChestItem(ItemType.CHESTPLATE, 5.0D, new ItemBuilder(Material.DIAMOND_CHESTPLATE).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, this.random.nextBoolean() ? 2 : 3)),
                        new GameChestItem(ItemType.POTION_PROTECT, 20.0D, 2, 3, new ItemBuilder(Material.POTION, 1, PotionIDs.REGENERATION.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 160, 1)).createPotion(true)),
                        new GameChestItem(ItemType.POTION_PROTECT, 25.0D, 2, 3, new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 1)).createPotion(true)),
                        new GameChestItem(ItemType.CHESTPLATE, 10.0D, new ItemBuilder(Material.DIAMOND_CHESTPLATE).setName("&5Spikey Rumbler").addEnchant(Enchantment.THORNS, 3)),
                        new GameChestItem(ItemType.MISC, 30.0D, 4, 8, new ItemBuilder(Material.GRILLED_PORK)),
                        new GameChestItem(ItemType.BOW, 10.0D, new ItemBuilder[]{
                                new ItemBuilder(Material.BOW).addEnchant(Enchantment.ARROW_DAMAGE, 4),
                                new ItemBuilder(Material.ARROW).setAmount(new Random().nextInt(16) + 4)}),
                        new GameChestItem(ItemType.BOW, 10.0D, new ItemBuilder[]{
                                new ItemBuilder(Material.BOW).addEnchant(Enchantment.ARROW_DAMAGE, 2).addEnchant(Enchantment.ARROW_INFINITE, 1),
                                new ItemBuilder(Material.ARROW).setAmount(new Random().nextInt(16) + 4)}),
                        new GameChestItem(ItemType.BOW, 10.0D, new ItemBuilder[]{
                                new ItemBuilder(Material.BOW).addEnchant(Enchantment.ARROW_KNOCKBACK, 2),
                                new ItemBuilder(Material.ARROW).setAmount(new Random().nextInt(16) + 4)}),
                        new GameChestItem(ItemType.BOOTS, 5.0D, new ItemBuilder(Material.DIAMOND_BOOTS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2).setName("&bBouncy Boots")),
                        new GameChestItem(ItemType.MISC, 50.0D, 1, 1, new ItemBuilder(Material.FISHING_ROD)),
                        new GameChestItem(ItemType.FOOD, 30.0D, 1, 2, new ItemBuilder(Material.GOLDEN_APPLE)),
                        new GameChestItem(ItemType.MISC, 20.0D, new ItemBuilder(Material.SNOW_BALL).addEnchantGlow(Enchantment.DURABILITY, 1).setName("&6Boom Ball").setLore("&7&oSpawns a Pikachu that goes BOOM!")),
                        new GameChestItem(ItemType.MISC, 40.0D, 4, 6, new ItemBuilder(Material.ENDER_PEARL))};
                // Without this break, execution would fall into case 1 and the second pool would
                // replace the first.
                break;
            case 1:
                // Second pool, fourteen entries. It has a Sharpness III diamond sword and a
                // Sharpness II diamond axe, both tagged SWORD, and diamond boots whose Protection
                // rolls 2 or 3. The flint-and-steel entry bundles a TNT stack of
                // this.random.nextInt(3) + 2, so 2 to 4. As the last case, it needs no break.
                items = new GameChestItem[]{
                        new GameChestItem(ItemType.BLOCKS, 50.0D, 16, 32, new ItemBuilder(Material.SANDSTONE)),
                        new GameChestItem(ItemType.BLOCKS, 50.0D, 16, 32, new ItemBuilder(Material.COBBLESTONE)),
                        new GameChestItem(ItemType.SWORD, 30.0D, new ItemBuilder(Material.DIAMOND_SWORD).addEnchant(Enchantment.DAMAGE_ALL, 3)),
                        new GameChestItem(ItemType.SWORD, 30.0D, new ItemBuilder(Material.DIAMOND_AXE).addEnchant(Enchantment.DAMAGE_ALL, 2)),
                        new GameChestItem(ItemType.BOOTS, 20.0D, new ItemBuilder(Material.DIAMOND_BOOTS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, this.random.nextBoolean() ? 2 : 3)),
                        new GameChestItem(ItemType.MISC, 50.0D, 1, 1, new ItemBuilder(Material.LAVA_BUCKET)),
                        new GameChestItem(ItemType.MISC, 50.0D, 1, 1, new ItemBuilder(Material.WATER_BUCKET)),
                        new GameChestItem(ItemType.MISC, 30.0D, 1, 1, new ItemBuilder(Material.FISHING_ROD)),
                        new GameChestItem(ItemType.FOOD, 30.0D, 1, 2, new ItemBuilder(Material.GOLDEN_APPLE)),
                        new GameChestItem(ItemType.MISC, 20.0D, new ItemBuilder(Material.SNOW_BALL).addEnchantGlow(Enchantment.DURABILITY, 1).setName("&6Boom Ball").addLoreLine("&7&oSpawns a Pikachu that goes BOOM!")),
                        new GameChestItem(ItemType.MISC, 30.0D, 4, 6, new ItemBuilder(Material.ENDER_PEARL)),
                        new GameChestItem(ItemType.BOOTS, 3.0D, new ItemBuilder(Material.DIAMOND_BOOTS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1).setName("&dSpeedy Boots")),
                        new GameChestItem(ItemType.MISC, 50.0D, 1, 3, new ItemBuilder(Material.SLIME_BALL).addEnchantGlow(Enchantment.DURABILITY, 1).setName("&2Stinky Bomb")),
                        new GameChestItem(ItemType.MISC, 30.0D, new ItemBuilder[]{new ItemBuilder(Material.FLINT_AND_STEEL), new ItemBuilder(Material.TNT).setAmount(this.random.nextInt(3) + 2)})};

        }
        // Returns the array built on this call; nothing is kept between calls.
        return items;
    }
}
