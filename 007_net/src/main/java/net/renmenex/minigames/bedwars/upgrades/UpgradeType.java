/*
 * Lists every team upgrade, each paired with its menu icon and the TeamUpgrade that supplies its
 * max level, lore lines and price per level. The constants' declared order sets the slot order in
 * the upgrades menu.
 */
package net.renmenex.minigames.bedwars.upgrades;

import net.renmenex.minigames.bedwars.upgrades.interfaces.TeamUpgrade;
import net.renmenex.minigames.bedwars.upgrades.type.ArmorUpgrade;
import net.renmenex.minigames.bedwars.upgrades.type.FatigueUpgrade;
import net.renmenex.minigames.bedwars.upgrades.type.ForgeUpgrade;
import net.renmenex.minigames.bedwars.upgrades.type.HasteUpgrade;
import net.renmenex.minigames.bedwars.upgrades.type.HealUpgrade;
import net.renmenex.minigames.bedwars.upgrades.type.SwordUpgrade;
import net.renmenex.minigames.bedwars.upgrades.type.TrapUpgrade;

import org.bukkit.Material;

public enum UpgradeType {

    FORGE(Material.FURNACE, new ForgeUpgrade()),
    HASTE(Material.GOLD_PICKAXE, new HasteUpgrade()),
    SHARPENED_SWORDS(Material.IRON_SWORD, new SwordUpgrade()),
    REINFORCED_ARMOR(Material.IRON_CHESTPLATE, new ArmorUpgrade()),
    ITS_A_TRAP(Material.TRIPWIRE_HOOK, new TrapUpgrade()),
    FATIGUE(Material.IRON_PICKAXE, new FatigueUpgrade()),
    HEAL(Material.BEACON, new HealUpgrade());

    /**
     * Caches values() once, since each values() call returns a new array; iterating it gives the
     * declared order.
     */
    public static UpgradeType[] CACHE = values();

    private final Material material;
    private final TeamUpgrade upgrade;

    /**
     * Mutable on a shared constant, so disabling an upgrade hides it from every team's menu.
     */
    private boolean enabled = true;

    public int getMaxLevel() {
        return upgrade.getMaxLevel();
    }

    public String[] getInfo(final int level) {
        return upgrade.getInfo(level);
    }

    public UpgradePrice getPrice(final int level) {
        return upgrade.getPrice(level);
    }

    public Material getMaterial() {
        return material;
    }

    public TeamUpgrade getUpgrade() {
        return upgrade;
    }

    public boolean isEnabled() {
        return enabled;
    }

    UpgradeType(final Material material, final TeamUpgrade upgrade) {
        this.material = material;
        this.upgrade = upgrade;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
