// Stand-in for the Bukkit API's Inventory: slots of item stacks with a holder, a title and its viewers.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class Inventory implements Iterable<ItemStack> {
    private final InventoryHolder holder;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<>();
    private InventoryType type = InventoryType.CHEST;
    protected ItemStack[] contents;
    private int maxStackSize = 64;

    public Inventory(InventoryHolder holder, int size, String title) {
        // Only negative sizes and sizes over 54 are rejected here, so a size such as 5 passes,
        // whereas Bukkit's createInventory rejects any size that is not a multiple of 9 from 9 to
        // 54.
        if (size < 0 || size > 54 && !(this instanceof PlayerInventory)) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public void setType(InventoryType type) { this.type = type; }

    public InventoryType getType() { return type; }

    public int getSize() { return contents.length; }

    public int getMaxStackSize() { return maxStackSize; }

    public void setMaxStackSize(int size) { this.maxStackSize = size; }

    /** The title (the 1.8 API's getTitle/getName; later servers read it from the view). */
    public String getTitle() { return title; }

    public String getName() { return title; }

    public InventoryHolder getHolder() { return holder; }

    public List<HumanEntity> getViewers() { return viewers; }

    /**
     * Always null here, while a server gives the block's location for an inventory held by a
     * block.
     */
    public Location getLocation() { return null; }

    public ItemStack getItem(int index) {
        ItemStack item = contents[index];
        return item == null || item.getType() == Material.AIR ? null : item;
    }

    public void setItem(int index, ItemStack item) { contents[index] = item == null || item.getType() == Material.AIR ? null : item; }

    public ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[contents.length];
        for (int i = 0; i < copy.length; i++) copy[i] = getItem(i);
        return copy;
    }

    public void setContents(ItemStack[] items) {
        if (items.length > contents.length) throw new IllegalArgumentException("Invalid inventory size; expected " + contents.length + " or less");
        for (int i = 0; i < contents.length; i++) setItem(i, i < items.length ? items[i] : null);
    }

    /** The slots that addItem fills. */
    protected int storageSize() { return contents.length; }

    public ItemStack[] getStorageContents() { return Arrays.copyOf(getContents(), storageSize()); }

    public void setStorageContents(ItemStack[] items) {
        for (int i = 0; i < storageSize(); i++) setItem(i, i < items.length ? items[i] : null);
    }

    /** Adds the stacks, filling similar stacks first; what does not fit is returned by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int left = item.getAmount();
            int max = Math.min(item.getMaxStackSize(), maxStackSize);
            for (int slot = 0; slot < storageSize() && left > 0; slot++) {
                ItemStack there = getItem(slot);
                if (there != null && there.isSimilar(item) && there.getAmount() < max) {
                    int moved = Math.min(left, max - there.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && left > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(left, max));
                    setItem(slot, put);
                    left -= put.getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Removes as many of each stack (by similarity) as it holds; what could not be removed is returned. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                ItemStack there = getItem(slot);
                if (there != null && there.isSimilar(items[i])) {
                    int taken = Math.min(left, there.getAmount());
                    left -= taken;
                    if (taken == there.getAmount()) {
                        setItem(slot, null);
                    } else {
                        there.setAmount(there.getAmount() - taken);
                    }
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public boolean contains(Material material) { return first(material) >= 0; }

    public boolean contains(Material material, int amount) {
        int count = 0;
        for (ItemStack item : getContents()) {
            if (item != null && item.getType() == material) count += item.getAmount();
        }
        return count >= amount;
    }

    public boolean contains(ItemStack item) { return first(item) >= 0; }

    public boolean containsAtLeast(ItemStack item, int amount) {
        int count = 0;
        for (ItemStack there : getContents()) {
            if (there != null && there.isSimilar(item)) count += there.getAmount();
        }
        return count >= amount;
    }

    public HashMap<Integer, ItemStack> all(Material material) {
        HashMap<Integer, ItemStack> found = new HashMap<>();
        for (int i = 0; i < contents.length; i++) {
            if (getItem(i) != null && getItem(i).getType() == material) found.put(i, getItem(i));
        }
        return found;
    }

    public int first(Material material) {
        for (int i = 0; i < contents.length; i++) {
            if (getItem(i) != null && getItem(i).getType() == material) return i;
        }
        return -1;
    }

    public int first(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (item.equals(getItem(i))) return i;
        }
        return -1;
    }

    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) {
            if (getItem(i) == null) return i;
        }
        return -1;
    }

    public boolean isEmpty() {
        for (int i = 0; i < contents.length; i++) {
            if (getItem(i) != null) return false;
        }
        return true;
    }

    public void remove(Material material) {
        for (int i = 0; i < contents.length; i++) {
            if (getItem(i) != null && getItem(i).getType() == material) setItem(i, null);
        }
    }

    public void remove(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (item.equals(getItem(i))) setItem(i, null);
        }
    }

    public void clear(int index) { setItem(index, null); }

    public void clear() { Arrays.fill(contents, null); }

    /**
     * Both iterators walk a copy of the contents, so set through them changes only the copy,
     * whereas Bukkit's inventory iterator writes the item back into the slot.
     */
    @Override
    public ListIterator<ItemStack> iterator() { return Arrays.asList(getContents()).listIterator(); }

    public ListIterator<ItemStack> iterator(int index) { return Arrays.asList(getContents()).listIterator(index); }
}
