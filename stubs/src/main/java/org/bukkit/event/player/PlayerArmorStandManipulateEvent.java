// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class PlayerArmorStandManipulateEvent extends PlayerInteractAtEntityEvent {
    private ItemStack playerItem;
    private ItemStack armorStandItem;
    private EquipmentSlot slot;

    public PlayerArmorStandManipulateEvent(Player who, ArmorStand clickedEntity, ItemStack playerItem, ItemStack armorStandItem, EquipmentSlot slot) {
        // The clicked position is a zero vector here, while Bukkit's class extends
        // PlayerInteractEntityEvent and has no clicked position.
        super(who, clickedEntity, new Vector());
        this.playerItem = playerItem;
        this.armorStandItem = armorStandItem;
        this.slot = slot;
    }

    @Override
    public ArmorStand getRightClicked() { return (ArmorStand) super.getRightClicked(); }

    public ItemStack getPlayerItem() { return playerItem; }

    public ItemStack getArmorStandItem() { return armorStandItem; }

    public EquipmentSlot getSlot() { return slot; }
}
