/*
 * Describes a tool upgrade line as ordered shop item ids, with defaults for the highest, lowest
 * and previous id; the highest and lowest defaults throw UnsupportedOperationException on an empty
 * id array.
 */
package net.syneren.minigames.bedwars.core.shop;

import java.util.Arrays;
import java.util.OptionalInt;

public interface ToolType {

    default int getHighestItem() {
        OptionalInt item = Arrays.stream(getItemIds()).max();
        if (!item.isPresent()) throw new UnsupportedOperationException();
        return item.getAsInt();
    }

    default int getLowestItem() {
        OptionalInt item = Arrays.stream(getItemIds()).min();
        if (!item.isPresent()) throw new UnsupportedOperationException();
        return item.getAsInt();
    }

    int getShopId();
    int[] getItemIds();

    /**
     * With ids {10, 11, 12}, 12 gives 11 and 10 gives 10 itself; an id outside the list or a null
     * tool gives -1.
     */
    default int getPreviousToolFor(ShopItem currentTool) {
        if (currentTool == null) return -1;
        if (getItemIds().length < 1)
            return -1;
        int previous = getItemIds()[0];
        for (int i : getItemIds()) {
            if (currentTool.getId() == i)
                return previous;
            previous = i;
        }
        return -1;
    }
}
