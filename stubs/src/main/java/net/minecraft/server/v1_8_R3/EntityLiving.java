// Stand-in for the 1.8 server's living entity (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class EntityLiving extends Entity {
    public EntityLiving(org.bukkit.entity.Entity bukkitEntity) {
        super(bukkitEntity);
    }

    public EntityLiving(World world) {
        super(world);
    }

    public float getHealth() { return (float) ((org.bukkit.entity.LivingEntity) getBukkitEntity()).getHealth(); }

    /** Whether it takes a hurt (the stand-in server, standin.Fights, then deals it with its events). */
    public boolean damageEntity(DamageSource source, float amount) { return !getBukkitEntity().isDead(); }

    /** What it has in a slot: 0 the hand, 1 to 4 boots to helmet (null for nothing). */
    public ItemStack getEquipment(int slot) {
        if (!(getBukkitEntity() instanceof org.bukkit.entity.HumanEntity)) return null;
        org.bukkit.inventory.PlayerInventory inventory = ((org.bukkit.entity.HumanEntity) getBukkitEntity()).getInventory();
        return ItemStack.of(slot == 0 ? inventory.getItem(inventory.getHeldItemSlot()) : inventory.getItem(35 + slot));
    }
}
