/*
 * Abstract shop category with an id, name, icon and item array, plus a static registry of active
 * shops that ShopType.initialize replaces. Equality and hashing use only the id, so the registry
 * holds at most one shop per id.
 */
package net.syneren.minigames.bedwars.core.shop;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

import net.syneren.minigames.bedwars.core.BedWarsCore;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.util.ItemBuilder;

public abstract class Shop {

    /**
     * Read once when the class loads; it stays 0 if no team manager existed at that moment.
     */
    public static final int teamSize = MinigameCore.getTeamManager() == null ? 0 : MinigameCore.getTeamManager().getTeamSize();
    public static final int[] slots = new int[]{19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 32, 33, 34};
    public static final Set<Shop> shops = new HashSet<>();

    /**
     * Calls BedWarsCore.init() when the registry is empty, then scans it, returning null when no
     * shop has the id.
     */
    public static @Nullable
    Shop getFromId(int id) {
        if (shops.isEmpty())
            BedWarsCore.init();
        for (Shop shop : shops) {
            if (shop.getId() == id)
                return shop;
        }
        return null;
    }

    public abstract int getId();

    public abstract String getName();

    public abstract ShopItem[] getContents();

    public ShopItem getItemById(int id) {
        for (ShopItem shopItem : this.getContents()) {
            if (shopItem.getId() == id)
                return shopItem;
        }

        return null;
    }

    public abstract ItemBuilder getIcon();

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Shop))
            return false;
        return this.getId() == ((Shop) object).getId();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }
}
