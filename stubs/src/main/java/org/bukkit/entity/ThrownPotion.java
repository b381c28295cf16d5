// Stand-in for the Bukkit API's ThrownPotion: a thrown splash potion.
package org.bukkit.entity;

import org.bukkit.Location;

public class ThrownPotion extends Projectile {
    public ThrownPotion(Location location) {
        super(EntityType.SPLASH_POTION, location);
    }

    private org.bukkit.inventory.ItemStack item = new org.bukkit.inventory.ItemStack(org.bukkit.Material.POTION);

    public org.bukkit.inventory.ItemStack getItem() { return item.clone(); }

    public void setItem(org.bukkit.inventory.ItemStack item) { this.item = item.clone(); }

    /** The potion's effects (its custom effects). */
    public java.util.Collection<org.bukkit.potion.PotionEffect> getEffects() {
        // The base potion type's effects are left out here, unlike Bukkit's getEffects.
        org.bukkit.inventory.meta.ItemMeta meta = item.getItemMeta();
        return meta instanceof org.bukkit.inventory.meta.PotionMeta ? ((org.bukkit.inventory.meta.PotionMeta) meta).getCustomEffects()
                : new java.util.ArrayList<>();
    }
}
