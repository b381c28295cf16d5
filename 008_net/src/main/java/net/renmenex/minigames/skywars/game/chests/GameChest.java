/*
 * Fills a Bukkit chest with random loot: a subclass gives the item count and the pool, and
 * fillChest shuffles the pool, rolls each drawn item's chance, checks its per-type cap and writes
 * its stacks into random empty slots. Type counts live in filledItems only during one fill, since
 * onFilled clears them, so the caps hold per fill call and not over a chest's lifetime.
 */
package net.renmenex.minigames.skywars.game.chests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import lombok.Getter;
import net.fenvolix.minigames.core.MinigameCore;
import net.renmenex.minigames.skywars.game.ChestState;
import net.renmenex.minigames.skywars.game.chests.items.ChestItemList;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem.ItemType;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;

public abstract class GameChest {
    public static ChestState CHEST_STATE = ChestState.START;

    protected final Random random = new Random();
    @Getter
    private final ChestType chestType;
    private final HashMap<Chest, List<ItemType>> filledItems = new HashMap<>();

    public GameChest(ChestType chestType) {
        this.chestType = chestType;
    }

    public abstract int getItemAmount();
    public abstract GameChestItem[] getPossibleItems();

    protected void addFilled(Chest c, ItemType type) {
        filledItems.putIfAbsent(c, new ArrayList<>());
        filledItems.get(c).add(type);
    }

    /**
     * Returns -1 when the inventory is full; otherwise up to 100 random slot tries scatter the
     * items, falling back to the first empty slot if every try hits an occupied one.
     */
    public int getFreeSlot(Chest chest) {
        if (chest.getInventory().firstEmpty() == -1) {
            return -1;
        }
        int attempts, size;
        attempts = 0;
        size = chest.getInventory().getSize();
        while (attempts++ < 100) {
            final int random = this.random.nextInt(size);
            if (chest.getInventory().getItem(random) == null)
                return random;
        }
        return chest.getInventory().firstEmpty();
    }

    protected void onFilled(Chest c) {
        filledItems.remove(c);
    }

    /**
     * Refuses an item once its type count reaches the cap; FOOD caps at 2, so a third FOOD item in
     * one fill is refused.
     */
    protected boolean canFill(Chest c, GameChestItem chestItem) {
        if (filledItems.containsKey(c)) {
            int found = 0;
            for (ItemType itemType : filledItems.get(c)) {
                if (itemType == chestItem.getItemType())
                    found++;
            }
            int maxItems = chestItem.getItemType().getMaxItems();
            // a negative limit means the type is unlimited
            return maxItems < 0 || found < maxItems;
        }
        return true;
    }

    /**
     * A null pool yields an empty list, so fillChest places nothing.
     */
    protected ChestItemList convertPossibleItems() {
        GameChestItem[] possibleItems = getPossibleItems();
        if (possibleItems == null)
            return new ChestItemList(new ArrayList<>());
        return new ChestItemList(Arrays.asList(possibleItems));
    }

    protected int getChestItems(Chest chest) {
        int count = 0;
        for (ItemStack itemStack : chest.getInventory().getContents())
            if (itemStack != null && itemStack.getType() != Material.AIR) count++;
        return count;
    }

    public void fillChest(org.bukkit.block.Chest chest) {
        fillChest(chest, false);
    }

    public void fillChest(org.bukkit.block.Chest chest, boolean silent) {
        ChestItemList itemStackList = convertPossibleItems();
        int amount = getItemAmount();
        // Teams bigger than one get 1 or 2 extra items, so an amount of 2 becomes 3 or 4.
        if (MinigameCore.getTeamManager().getTeamSize() > 1) {
            amount += (random.nextInt(2) + 1);
        }
        for (int i = 0; i < amount; i++) {
            GameChestItem item = itemStackList.getAndRemove();
            if (item == null) break;
            if (chest.getInventory().firstEmpty() == -1)
                break;
            // A failed chance roll returns the item and undoes the count, so drawing goes on until
            // amount items pass, the list empties or the chest fills.
            if (!item.hasChance()) {
                itemStackList.add(item);
                i--;
                continue;
            }
            // An item over its cap is not returned, so it leaves this fill for good and the list
            // shrinks.
            if (!canFill(chest, item)) {
                i--;
                continue;
            }
            addFilled(chest, item.getItemType());
            for (ItemStack itemStack : item.getItem()) {
                chest.getInventory().setItem(getFreeSlot(chest), itemStack);
            }
            chest.update();
        }
        // Clears this chest's type counts so the next fill starts with no caps used.
        onFilled(chest);
    }
}
