/*
 * Holds the configured settings of one beacon item type as plain mutable fields with getters and
 * setters, with no validation or copying. ItemBuilder looks an instance up by id in the cache
 * handler's beacon database and clones its item blueprint. It then replaces {PLAYER} in the
 * clone's name and lore and tags the result with the id under lsc.beacon.tier. Object fields stay
 * null until their setter runs, except recipeItems, which starts as an empty map.
 */
package dev.eldetro.lsc.items;

import java.util.HashMap;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class BeaconItem {
    /**
     * Template stack that ItemBuilder clones before changing the name, lore and amount, so built
     * beacons do not alter this stored copy.
     */
    private ItemStack itemBlueprint;
    private int reviveTime;
    private int durability;
    private int cooldown;
    private int effectAmount_DuringResurretion;
    private int effectAmount_OnFinish;
    private String typeName;
    private String effect_DuringResurrection;
    private String effect_OnFinish;
    /**
     * Boxed, so it is null until setSilent runs; unboxing it in a condition before then throws
     * NullPointerException.
     */
    private Boolean silent;
    /**
     * Both hologram lists and the three coordinate fields below have no default, so their getters
     * return null until set.
     */
    private List<String> hologramLayout;
    private List<String> hologramUpdateLines;
    private Double hologramX;
    private Double hologramY;
    private Double hologramZ;
    private Boolean recipeEnabled;
    private List<String> recipeLayout;
    /**
     * Starts empty rather than null, so getRecipeItems is non-null unless setRecipeItems is given
     * null; the getter hands back this live map, so puts by a caller change this object.
     */
    private HashMap<String, String> recipeItems = new HashMap<>();


    /**
     * GETTER AND SETTERS
     */

    public ItemStack getItemBlueprint() { return itemBlueprint; }

    public void setItemBlueprint(ItemStack itemBlueprint) {
        this.itemBlueprint = itemBlueprint;
    }

    public int getReviveTime() {
        return reviveTime;
    }

    public int getDurability() { return durability; }

    public int getCooldown() {
        return cooldown;
    }

    public int getEffectAmount_DuringResurretion() { return effectAmount_DuringResurretion; }

    public int getEffectAmount_OnFinish() { return effectAmount_OnFinish; }

    public void setReviveTime(int reviveTime) {
        this.reviveTime = reviveTime;
    }

    public void setDurability(int durability) { this.durability = durability; }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public void setEffectAmount_DuringResurretion(int effectAmount_DuringResurretion) { this.effectAmount_DuringResurretion = effectAmount_DuringResurretion; }

    public void setEffectAmount_OnFinish(int effectAmount_OnFinish) { this.effectAmount_OnFinish = effectAmount_OnFinish; }

    public String getTypeName() {
        return typeName;
    }

    public String getEffect_DuringResurrection() { return effect_DuringResurrection; }

    public String getEffect_OnFinish( ){ return effect_OnFinish; }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setEffect_DuringResurrection(String effect_DuringResurrection) { this.effect_DuringResurrection = effect_DuringResurrection; }

    public void setEffect_OnFinish(String effect_OnFinish) { this.effect_OnFinish = effect_OnFinish; }


    public Boolean getSilent() {
        return silent;
    }

    public void setSilent(Boolean silent) {
        this.silent = silent;
    }

    public List<String> getHologramLayout() { return hologramLayout; }

    public List<String> getHologramUpdateLines() { return hologramUpdateLines; }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setHologramLayout(List<String> hologramLayout) { this.hologramLayout = hologramLayout; }

    public void setHologramUpdateLines(List<String> hologramUpdateLines) { this.hologramUpdateLines = hologramUpdateLines; }

    public Double getHologramX() { return hologramX; }

    public Double getHologramY() { return hologramY; }

    public Double getHologramZ() { return hologramZ; }

    public void setHologramX(Double hologramX) { this.hologramX = hologramX; }

    public void setHologramY(Double hologramY) { this.hologramY = hologramY; }

    public void setHologramZ(Double hologramZ) { this.hologramZ = hologramZ; }

    public Boolean getRecipeEnabled() {
        return recipeEnabled;
    }

    public void setRecipeEnabled(Boolean recipeEnabled) {
        this.recipeEnabled = recipeEnabled;
    }

    public List<String> getRecipeLayout() {
        return recipeLayout;
    }

    public void setRecipeLayout(List<String> recipeLayout) {
        this.recipeLayout = recipeLayout;
    }

    public HashMap<String, String> getRecipeItems() {
        return recipeItems;
    }

    /**
     * Replaces the map reference without copying, so later changes to the passed map show through
     * getRecipeItems.
     */
    public void setRecipeItems(HashMap<String, String> recipeItems) {
        this.recipeItems = recipeItems;
    }

}
