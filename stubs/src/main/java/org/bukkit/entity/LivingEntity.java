// Stand-in for the Bukkit API's LivingEntity: an entity with health.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;

public class LivingEntity extends Entity implements org.bukkit.projectiles.ProjectileSource {
    private double health = 20;
    private double maxHealth = 20;
    private Player killer;
    private EntityDamageEvent lastDamageCause;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    /** A projectile of the class leaves the eye location, shot by this entity (ProjectileLaunchEvent first). */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        return launchProjectile(projectile, getLocation().getDirection().multiply(2));
    }

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, org.bukkit.util.Vector velocity) {
        T p = getWorld().spawn(getEyeLocation(), projectile);
        p.setShooter(this);
        p.setVelocity(velocity);
        org.bukkit.event.entity.ProjectileLaunchEvent event = new org.bukkit.event.entity.ProjectileLaunchEvent(p);
        org.bukkit.Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) p.remove();
        return p;
    }

    public double getHealth() { return health; }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        this.health = health;
    }

    public double getMaxHealth() { return maxHealth; }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        if (health > maxHealth) health = maxHealth;
    }

    public void resetMaxHealth() { setMaxHealth(20); }

    public void damage(double amount) { damage(amount, null); }

    /** Damage as the server deals it: an event, then the health falls; at none the entity dies. */
    public void damage(double amount, Entity source) { standin.Fights.damage(source, this, amount); }

    public Player getKiller() { return killer; }

    public void setKiller(Player killer) { this.killer = killer; }

    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }

    public void setLastDamageCause(EntityDamageEvent event) { this.lastDamageCause = event; }

    public Location getEyeLocation() { return getLocation().add(0, getEyeHeight(), 0); }

    public double getEyeHeight() { return 1.62; }

    private final java.util.Map<org.bukkit.potion.PotionEffectType, org.bukkit.potion.PotionEffect> effects = new java.util.LinkedHashMap<>();

    /** Puts the effect on (in place of one of its kind); a player is shown it. */
    public boolean addPotionEffect(org.bukkit.potion.PotionEffect effect) {
        effects.put(effect.getType(), effect);
        if (this instanceof Player) org.bukkit.Bukkit.getServer().print("[to " + getName() + "] effect: " + effect);
        return true;
    }

    public java.util.Collection<org.bukkit.potion.PotionEffect> getActivePotionEffects() { return new java.util.ArrayList<>(effects.values()); }

    public boolean hasPotionEffect(org.bukkit.potion.PotionEffectType type) { return effects.containsKey(type); }

    /** 1.8: without force, an effect of the kind that is stronger or lasts longer stays. */
    public boolean addPotionEffect(org.bukkit.potion.PotionEffect effect, boolean force) {
        org.bukkit.potion.PotionEffect old = effects.get(effect.getType());
        if (!force && old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() > effect.getDuration())) return false;
        return addPotionEffect(effect);
    }

    public void removePotionEffect(org.bukkit.potion.PotionEffectType type) {
        if (effects.remove(type) != null && this instanceof Player) org.bukkit.Bukkit.getServer().print("[to " + getName() + "] effect removed: " + type.getName());
    }

    private boolean canPickupItems;

    public boolean getCanPickupItems() { return canPickupItems; }

    public void setCanPickupItems(boolean pickup) { this.canPickupItems = pickup; }

    private boolean removeWhenFarAway = true;

    public boolean getRemoveWhenFarAway() { return removeWhenFarAway; }

    public void setRemoveWhenFarAway(boolean remove) { this.removeWhenFarAway = remove; }

    /** The first block that is not air or a liquid on the line of sight, within the distance; else null. */
    public org.bukkit.block.Block getTargetBlockExact(int maxDistance) {
        Location eye = getEyeLocation();
        org.bukkit.util.Vector step = eye.getDirection().multiply(0.05);
        for (double d = 0; d <= maxDistance; d += 0.05) {
            org.bukkit.block.Block block = eye.getBlock();
            if (!block.getType().isAir() && !block.isLiquid()) return block;
            eye.add(step);
        }
        return null;
    }
}
