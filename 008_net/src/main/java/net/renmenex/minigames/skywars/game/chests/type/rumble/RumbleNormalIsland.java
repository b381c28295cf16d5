package net.renmenex.minigames.skywars.game.chests.type.rumble;

import java.util.Random;

import net.fenvolix.minigames.core.utils.inventory.PotionIDs;
import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.SkyWarsPlugin;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem.ItemType;
import net.renmenex.minigames.skywars.mode.SkyWarsVoteType;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class RumbleNormalIsland extends GameChest {

    public RumbleNormalIsland() {
        super(ChestType.DEFAULT);
    }

    public int getItemAmount() {
        // 2 plus nextInt(3), which is 0 to 2, plus 2 gives 4, 5 or 6.
        return 2 + random.nextInt(3) + 2;
    }

    public GameChestItem[] getPossibleItems() {
        // Null only until the switch assigns it.
        GameChestItem[] items = null;
        // The local int shadows the inherited random field, so the pools below reach the field as
        // this.random.
        int random = this.random.nextInt(3);
        // Read once per call, before any pool is built. The SkyWarsPlugin instance and its game
        // manager must exist by then, or the chained calls throw a NullPointerException. A vote
        // type that changes later is picked up by the next call.
        SkyWarsVoteType gameType = SkyWarsPlugin.getInstance().getGameManager().getGameType();
        // nextInt(3) yields 0, 1 or 2, and each value is handled below, so the result is never
        // null.
        switch (random) {
            case 0:
                // First pool: blocks, potions, bows, arrows, buckets and pearls. Speed lasts 1800
                // ticks (90 seconds) at amplifier 0 under NORMAL and 1 otherwise; Regeneration
                // lasts 80 ticks at amplifier 1. The two bows get Power 1 or 2 and Power 2 or 3,
                // with NORMAL taking the lower value, and each comes with 4 to 11 arrows from
                // nextInt(8) + 4. The identical arrow entry appears three times. The pearl entry
                // passes 10 and a stack of 1 under NORMAL, otherwise 35 and this.random.nextInt(2)
                // + 1, so 1 or 2.
                items = new GameChestItem[]{
                        new GameChestItem(ItemType.BLOCKS, 50.0D, 8, 16, new ItemBuilder(Material.SANDSTONE)),
                        new GameChestItem(ItemType.BLOCKS, 50.0D, 8, 16, new ItemBuilder(Material.COBBLESTONE)),

                        new GameChestItem(ItemType.POTION_PROTECT, 25.0D, 1, 2,
                                new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1800, gameType == SkyWarsVoteType.NORMAL ? 0 : 1)).createPotion(true)),
                        new GameChestItem(ItemType.POTION_PROTECT, 25.0D, 1, 2,
                                new ItemBuilder(Material.POTION, 1, PotionIDs.REGENERATION.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 80, 1)).createPotion(true)),
                        new GameChestItem(ItemType.BOW, 2.0D,
                                new ItemBuilder[]{
                                        new ItemBuilder(Material.BOW).addEnchant(Enchantment.ARROW_DAMAGE, gameType == SkyWarsVoteType.NORMAL ? 1 : 2),
                                        new ItemBuilder(Material.ARROW).setAmount(new Random().nextInt(8) + 4)}),
                        new GameChestItem(ItemType.BOW, 1.0D,
                                new ItemBuilder[]{
                                        new ItemBuilder(Material.BOW).addEnchant(Enchantment.ARROW_DAMAGE, gameType == SkyWarsVoteType.NORMAL ? 2 : 3),
                                        new ItemBuilder(Material.ARROW).setAmount(new Random().nextInt(8) + 4)}),
                        new GameChestItem(ItemType.MISC, 30.0D, 5, 10, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(ItemType.MISC, 30.0D, 5, 10, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(ItemType.MISC, 30.0D, 5, 10, new ItemBuilder(Material.ARROW)),

                        new GameChestItem(ItemType.MISC, 50.0D, 1, 1, new ItemBuilder(Material.LAVA_BUCKET)),
                        new GameChestItem(ItemType.MISC, 50.0D, 1, 1, new ItemBuilder(Material.WATER_BUCKET)),
                        new GameChestItem(ItemType.FOOD, 35.0D, new ItemBuilder(Material.GOLDEN_APPLE)),
                        new GameChestItem(ItemType.MISC, gameType == SkyWarsVoteType.NORMAL ? 10 : 35, new ItemBuilder(Material.ENDER_PEARL).setAmount(gameType == SkyWarsVoteType.NORMAL ? 1 : this.random.nextInt(2) + 1)),
                        new GameChestItem(ItemType.PROJECTILES, 10.0D, 4, 12, new ItemBuilder(Material.EGG)),
                        new GameChestItem(ItemType.MISC, 20.0D, new ItemBuilder(Material.SNOW_BALL).addEnchantGlow(Enchantment.DURABILITY, 1).setName("&6Boom Ball").setLore("&7&oSpawns a Pikachu that goes BOOM!"))};
                // Each case ends with break so that a later pool does not replace this one.
                break;
            case 1:
                // Second pool: block entries with the int pair 16, 20, eggs and snowballs, a
                // fishing rod, experience bottles and two arrow entries. It also has flint and
                // steel with a TNT stack of this.random.nextInt(3) + 2 (2 to 4), and a gold
                // pickaxe given Efficiency VII through addEnchant. Nothing in this pool depends on
                // gameType.
                items = new GameChestItem[]{
                        new GameChestItem(ItemType.BLOCKS, 50.0D, 16, 20, new ItemBuilder(Material.SANDSTONE)),
                        new GameChestItem(ItemType.BLOCKS, 50.0D, 16, 20, new ItemBuilder(Material.COBBLESTONE)),
                        new GameChestItem(ItemType.PROJECTILES, 10.0D, 6, 12, new ItemBuilder(Material.EGG)),
                        new GameChestItem(ItemType.PROJECTILES, 10.0D, 6, 12, new ItemBuilder(Material.SNOW_BALL)),
                        new GameChestItem(ItemType.MISC, 30.0D, 1, 1, new ItemBuilder(Material.FISHING_ROD)),
                        new GameChestItem(ItemType.MISC, 40.0D, 32, 64, new ItemBuilder(Material.EXP_BOTTLE)),
                        new GameChestItem(ItemType.MISC, 30.0D, 5, 10, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(ItemType.MISC, 30.0D, 5, 10, new ItemBuilder(Material.ARROW)),
                        new GameChestItem(ItemType.MISC, 20.0D, new ItemBuilder[]{new ItemBuilder(Material.FLINT_AND_STEEL), new ItemBuilder(Material.TNT).setAmount(this.random.nextInt(3) + 2)}),
                        new GameChestItem(ItemType.PICKAXE, 35.0D, new ItemBuilder(Material.GOLD_PICKAXE).addEnchant(Enchantment.DIG_SPEED, 7)),
                        new GameChestItem(ItemType.MISC, 10.0D, new ItemBuilder(Material.GOLDEN_APPLE))};
                break;
            case 2:
                // Third pool: a Fire Resistance potion of 1200 ticks (60 seconds) at amplifier 1,
                // blocks, and a cooked chicken entry whose 80 is the largest double in the class.
                // It also has buckets, the same NORMAL-dependent pearl entry as the first pool,
                // experience bottles, and one Regeneration potion matching the first pool's 80
                // ticks at amplifier 1.
                items = new GameChestItem[]{
                        new GameChestItem(ItemType.POTION_PROTECT, 25.0D, 1, 2, new ItemBuilder(Material.POTION, 1, PotionIDs.FIRE_RESISTANCE.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 1200, 1)).createPotion(true)),
                        new GameChestItem(ItemType.BLOCKS, 50.0D, 16, 20, new ItemBuilder(Material.SANDSTONE)),
                        new GameChestItem(ItemType.BLOCKS, 50.0D, 16, 20, new ItemBuilder(Material.COBBLESTONE)),
                        new GameChestItem(ItemType.FOOD, 80.0D, 16, 24, new ItemBuilder(Material.COOKED_CHICKEN)),
                        new GameChestItem(ItemType.MISC, 30.0D, 1, 1, new ItemBuilder(Material.FISHING_ROD)),
                        new GameChestItem(ItemType.MISC, 50.0D, 1, 1, new ItemBuilder(Material.LAVA_BUCKET)),
                        new GameChestItem(ItemType.MISC, 50.0D, 1, 1, new ItemBuilder(Material.WATER_BUCKET)),
                        new GameChestItem(ItemType.MISC, gameType == SkyWarsVoteType.NORMAL ? 10 : 35,
                                new ItemBuilder(Material.ENDER_PEARL).setAmount(gameType == SkyWarsVoteType.NORMAL ? 1 : this.random.nextInt(2) + 1)),
                        new GameChestItem(ItemType.MISC, 20.0D, new ItemBuilder(Material.SNOW_BALL).addEnchantGlow(Enchantment.DURABILITY, 1).setName("&6Boom Ball").setLore("&7&oSpawns a Pikachu that goes BOOM!")),
                        new GameChestItem(ItemType.MISC, 40.0D, 16, 32, new ItemBuilder(Material.EXP_BOTTLE)),
                        new GameChestItem(ItemType.POTION_PROTECT, 20.0D, new ItemBuilder(Material.POTION, 1, PotionIDs.REGENERATION.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 80, 1)).createPotion(true))};
                // Last break; the switch needs no default because the three cases cover every
                // roll.
                break;
        }

        // A new array is built on each call, so enchantment levels, stack sizes and the pool
        // itself can differ between calls.
        return items;
    }
}
