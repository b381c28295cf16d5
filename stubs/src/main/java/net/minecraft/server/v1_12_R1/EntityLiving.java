// Stand-in for the 1.12.2 server internals (v1_12_R1, Spigot names): a living entity: damageEntity() whether it takes a hurt (the stand-in server, standin.Fights, then deals it with its
// events), getEquipment() what it has in a slot; invulnerableTicks the ticks it stays invulnerable after spawning.
package net.minecraft.server.v1_12_R1;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.PlayerInventory;

public abstract class EntityLiving extends Entity {
    public int invulnerableTicks = 60;

    public boolean damageEntity(DamageSource source, float amount) { return !getBukkitEntity().isDead(); }

    public ItemStack getEquipment(EnumItemSlot slot) {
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
