// Stand-in for the Bukkit API's PlayerInventory: slots 0-8 the hotbar, 9-35 the rest, 36-39 boots, leggings,
// chestplate and helmet, 40 the off hand.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private final HumanEntity owner;
    private int heldSlot;

    public PlayerInventory(HumanEntity owner) {
        super(owner, 41, "Player");
        this.owner = owner;
        setType(InventoryType.PLAYER);
    }

    @Override
    public HumanEntity getHolder() { return owner; }

    @Override
    protected int storageSize() { return 36; }

    public ItemStack[] getArmorContents() { return new ItemStack[] {getItem(36), getItem(37), getItem(38), getItem(39)}; }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) setItem(36 + i, items != null && i < items.length ? items[i] : null);
    }

    public ItemStack getBoots() { return getItem(36); }

    public ItemStack getLeggings() { return getItem(37); }

    public ItemStack getChestplate() { return getItem(38); }

    public ItemStack getHelmet() { return getItem(39); }

    public void setBoots(ItemStack item) { setItem(36, item); }

    public void setLeggings(ItemStack item) { setItem(37, item); }

    public void setChestplate(ItemStack item) { setItem(38, item); }

    public void setHelmet(ItemStack item) { setItem(39, item); }

    public int getHeldItemSlot() { return heldSlot; }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        // Only the index is stored here, while a server also sends the new held slot to the
        // player's client.
        heldSlot = slot;
    }

    public ItemStack getItemInHand() { return getItemInMainHand(); }

    public void setItemInHand(ItemStack item) { setItemInMainHand(item); }

    /** The held stack, or an AIR stack when the hand is empty (as on a server). */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) { setItem(heldSlot, item); }

    public ItemStack getItemInOffHand() {
        ItemStack item = getItem(40);
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
    }

    public void setItemInOffHand(ItemStack item) { setItem(40, item); }
}
