// Stand-in for the server internals of 1.17 and later (Spigot names, one set for every version): a living entity. Whether it takes
// a hurt: damageEntity() (1.17), a(source, amount) (1.18-1.21.1), a(world, source, amount) (1.21.3 on), each passing to the next
// (hurt() is the stand-in server's way in: standin.Fights then deals the hurt with its events). What it has in a slot:
// getEquipment() (1.17), b() (1.18), c() (1.19.4-1.20.4), a() (1.20.6 on).
package net.minecraft.world.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.PlayerInventory;

import net.minecraft.server.level.WorldServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

public abstract class EntityLiving extends Entity {

    /** The stand-in server's way in: whether the entity takes the hurt. */
    public final boolean hurt(DamageSource source, float amount) { return damageEntity(source, amount); }

    public boolean damageEntity(DamageSource source, float amount) { return a(source, amount); }

    public boolean a(DamageSource source, float amount) {
        return a(((org.bukkit.craftbukkit.v1_20_R1.CraftWorld) getBukkitEntity().getWorld()).getHandle(), source, amount);
    }

    public boolean a(WorldServer world, DamageSource source, float amount) { return !getBukkitEntity().isDead(); }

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

    public ItemStack getEquipment(EnumItemSlot slot) { return c(slot); }

    public ItemStack b(EnumItemSlot slot) { return c(slot); }

    public ItemStack a(EnumItemSlot slot) { return c(slot); }
}
