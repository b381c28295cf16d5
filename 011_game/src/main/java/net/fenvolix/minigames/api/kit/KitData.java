package net.fenvolix.minigames.api.kit;

import java.util.HashMap;
import java.util.Map;

/**
 * A kit a user owns: its level and the slots the user moved its items to (item index to slot).
 */
public class KitData {

    private final Kit kit;
    private int level;
    private Map<Integer, Integer> itemSlots;

    public KitData(Kit kit, int level) {
        this(kit, level, new HashMap<>());
    }

    public KitData(Kit kit, int level, Map<Integer, Integer> itemSlots) {
        this.kit = kit;
        this.level = level;
        this.itemSlots = itemSlots;
    }

    public Kit getKit() {
        return kit;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Map<Integer, Integer> getItemSlots() {
        return itemSlots;
    }

    public void setItemSlots(Map<Integer, Integer> itemSlots) {
        this.itemSlots = itemSlots;
    }
}
