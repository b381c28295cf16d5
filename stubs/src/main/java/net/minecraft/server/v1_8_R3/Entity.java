// Stand-in for the 1.8 server's own entity (v1_8_R3), behind a Bukkit entity (CraftEntity.getHandle()).
package net.minecraft.server.v1_8_R3;

public class Entity {
    private org.bukkit.entity.Entity bukkitEntity;
    public World world;
    public float width = 0.6F;
    public float length = 1.8F;

    public Entity(org.bukkit.entity.Entity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
        if (bukkitEntity instanceof org.bukkit.entity.ArmorStand) {
            width = 0.5F;
            length = 1.975F;
        } else if (!(bukkitEntity instanceof org.bukkit.entity.LivingEntity)) {
            width = 0.98F;
            length = 0.98F;
        }
    }

    /** An entity the server makes first (its Bukkit entity comes when it is added to a world). */
    public Entity(World world) {
        this.world = world;
    }

    public org.bukkit.entity.Entity getBukkitEntity() { return bukkitEntity; }

    public void setBukkitEntity(org.bukkit.entity.Entity bukkitEntity) { this.bukkitEntity = bukkitEntity; }

    public void move(double x, double y, double z) {
        if (bukkitEntity != null) bukkitEntity.teleport(bukkitEntity.getLocation().add(x, y, z));
    }

    /** The entity's box where it stands (e: the top). */
    public AxisAlignedBB getBoundingBox() {
        if (bukkitEntity == null) return new AxisAlignedBB(0, 0, 0, width, length, width);
        org.bukkit.Location l = bukkitEntity.getLocation();
        double half = width / 2.0;
        return new AxisAlignedBB(l.getX() - half, l.getY(), l.getZ() - half, l.getX() + half, l.getY() + length, l.getZ() + half);
    }

    /** Places it (turned as it is). */
    public void setPosition(double x, double y, double z) {
        org.bukkit.Location at = bukkitEntity.getLocation();
        bukkitEntity.teleport(new org.bukkit.Location(bukkitEntity.getWorld(), x, y, z, at.getYaw(), at.getPitch()));
    }

    public int getId() { return bukkitEntity == null ? -1 : bukkitEntity.getEntityId(); }

    /** The values last loaded into the entity (its NoAI tag and the like). */
    private final NBTTagCompound saved = new NBTTagCompound();

    /** Saves the entity's values into the compound. */
    public boolean c(NBTTagCompound tag) {
        tag.values.putAll(saved.values);
        return true;
    }

    /** Loads the entity's values from the compound. */
    public void f(NBTTagCompound tag) { saved.values.putAll(tag.values); }
}
