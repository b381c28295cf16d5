/*
 * Holds a shuffled copy of a loot pool and hands out random entries, removing each one it returns.
 */
package net.renmenex.minigames.skywars.game.chests.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ChestItemList extends ArrayList<GameChestItem> {
    public ChestItemList(List<GameChestItem> itemStacks) {
        this.addAll(itemStacks);
        Collections.shuffle(this);
    }

    /**
     * Returns null on an empty list; remove(Object) drops the chosen instance, then the rest is
     * reshuffled.
     */
    public GameChestItem getAndRemove() {
        if (isEmpty())
            return null;
        int rnd = new Random().nextInt(size());
        try {
            GameChestItem itemStack = this.get(rnd);
            this.remove(itemStack);
            Collections.shuffle(this);
            return itemStack;
        } catch (IndexOutOfBoundsException ignored) {
            return null;
        }
    }
}
