// Stand-in for the Bukkit API's Item: an item stack lying in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack itemStack;
    private int pickupDelay;

    public Item(Location location, ItemStack itemStack) {
        super(EntityType.DROPPED_ITEM, location);
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() { return itemStack; }

    public void setItemStack(ItemStack stack) { this.itemStack = stack; }

    public int getPickupDelay() { return pickupDelay; }

    public void setPickupDelay(int delay) { this.pickupDelay = delay; }
}
