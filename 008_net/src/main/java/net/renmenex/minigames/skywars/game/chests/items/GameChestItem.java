/*
 * Describes one loot entry: a type that caps how many such entries a fill may place, a percent
 * chance, an amount range and one or more item builders whose stacks are placed together. The
 * shorter constructors default the chance to 100 and the range to 1..1.
 */
package net.renmenex.minigames.skywars.game.chests.items;

import java.util.Random;

import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.inventory.ItemStack;

public class GameChestItem {

    private final double chance;
    private final int min;
    private final int max;
    private final ItemBuilder[] item;
    private final ItemType itemType;

    public GameChestItem(ItemType itemType, double chance, ItemBuilder[] item) {
        this(itemType, chance, 1, 1, item);
    }

    public GameChestItem(ItemType itemType, ItemBuilder[] item) {
        this(itemType, 100, item);
    }

    public GameChestItem(ItemType itemType, ItemBuilder[] item, int min, int max) {
        this(itemType, 100, min, max, item);
    }

    public GameChestItem(ItemType itemType, double chance, ItemBuilder item) {
        this(itemType, chance, new ItemBuilder[]{item});
    }

    public GameChestItem(ItemType itemType, ItemBuilder item) {
        this(itemType, 100, item);
    }

    public GameChestItem(ItemType itemType, ItemBuilder item, int min, int max) {
        this(itemType, 100, min, max, item);
    }

    public GameChestItem(ItemType itemType, double chance, int min, int max, ItemBuilder item) {
        this(itemType, chance, min, max, new ItemBuilder[]{item});
    }

    public GameChestItem(ItemType itemType, double chance, int min, int max, ItemBuilder[] item) {
        this.chance = chance;
        this.min = min;
        this.max = max;
        this.item = item;
        this.itemType = itemType;
    }

    public ItemType getItemType() {
        return itemType;
    }

    /**
     * Builders whose stack amount is 1 or less get a random amount in min..max inclusive, e.g.
     * 12..22 gives nextInt(11) + 12; larger preset amounts stay. min must not exceed max, or
     * nextInt gets a non-positive bound and throws IllegalArgumentException.
     */
    public ItemStack[] getItem() {
        ItemStack[] result = new ItemStack[item.length];
        int i = 0;
        for (ItemBuilder itemBuilder : item) {
            int amount = itemBuilder.toItemStack().getAmount();
            if (amount <= 1)
                amount = new Random().nextInt((max - min) + 1) + min;
            result[i] = itemBuilder.setAmount(amount).toItemStack();
            i++;
        }

        return result;
    }

    /**
     * Chance is a percent checked in hundredths: 35 passes when nextInt(10000) < 3500, and 100
     * always passes.
     */
    public boolean hasChance() {
        return new Random().nextInt(10000) < (chance * 100.0D);
    }

    public enum ItemType {
        BLOCKS(1),
        AXE(1),
        SWORD(1),
        PICKAXE(1),
        CHESTPLATE(1),
        HELMET(1),
        LEGGINGS(1),
        POTION_HURT(1),
        POTION_PROTECT(1),
        BOOTS(1),
        BOW(1),
        FOOD(2),
        PROJECTILES(1),
        MISC(-1);

        /**
         * Per-fill cap read by canFill; every type caps at 1 except FOOD at 2 and MISC, which is
         * uncapped.
         */
        private final int maxItems;

        ItemType(int maxItems) {
            this.maxItems = maxItems;
        }

        public int getMaxItems() {
            return maxItems;
        }
    }

}
