// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): a living entity: a() whether it takes a hurt (the stand-in
// server, standin.Fights, then deals it with its events), c() what it has in a slot.
package net.minecraft.world.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.PlayerInventory;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

public abstract class EntityLiving extends Entity {

    public boolean a(DamageSource source, float amount) { return !getBukkitEntity().isDead(); }

    public ItemStack c(EnumItemSlot slot) {
        if (!(getBukkitEntity() instanceof HumanEntity)) return ItemStack.EMPTY;
        PlayerInventory inventory = ((HumanEntity) getBukkitEntity()).getInventory();
        switch (slot) {
            case MAINHAND: return ItemStack.of(inventory.getItem(inventory.getHeldItemSlot()));
            case OFFHAND: return ItemStack.of(inventory.getItem(40));
            case FEET: return ItemStack.of(inventory.getItem(36));
            case LEGS: return ItemStack.of(inventory.getItem(37));
            case CHEST: return ItemStack.of(inventory.getItem(38));
            default: return ItemStack.of(inventory.getItem(39));
        }
    }
}
