/*
 * Holds the settings of one heart item type as mutable fields with getters and setters.
 * ItemBuilder's heart branch looks an instance up by id in the cache handler's heart database and
 * clones its blueprint. It reprocesses the name and lore colours, sets the stack amount and stores
 * the id under lsc.heart.tier, reading nothing here but the blueprint.
 */
package dev.eldetro.lsc.items;

import java.util.HashMap;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class HeartItem {
    private ItemStack itemBlueprint;
    private int hearts;
    private int cooldown;
    /**
     * Plain int with no bounds enforced here; whatever setDropchance receives is returned
     * unchanged by getDropchance.
     */
    private int dropchance;
    private int effectOnConsumeAmount;
    private String typeName;
    private String effectOnConsume;
    /**
     * Boxed, so getRecipeEnabled returns null until set, and unboxing that null throws
     * NullPointerException.
     */
    private Boolean recipeEnabled;
    private List<String> recipeLayout;
    /**
     * Initialised empty so getRecipeItems does not return null unless setRecipeItems stores null;
     * callers get the live map.
     */
    private HashMap<String, String> recipeItems = new HashMap<>();


    /**
     * GETTER AND SETTERS
     */

    public ItemStack getItemBlueprint() { return itemBlueprint; }

    public void setItemBlueprint(ItemStack itemBlueprint) {
        this.itemBlueprint = itemBlueprint;
    }


    public int getHearts() {
        return hearts;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getDropchance() {
        return dropchance;
    }

    public int getEffectOnConsumeAmount() { return effectOnConsumeAmount; }


    public void setHearts(int hearts) {
        this.hearts = hearts;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public void setDropchance(int dropchance) {
        this.dropchance = dropchance;
    }

    public void setEffectOnConsumeAmount(int effectOnConsumeAmount) {
        this.effectOnConsumeAmount = effectOnConsumeAmount;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getEffectOnConsume() { return effectOnConsume; }


    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setEffectOnConsume(String effectOnConsume) {
        this.effectOnConsume = effectOnConsume;
    }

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

    public void setRecipeItems(HashMap<String, String> recipeItems) {
        this.recipeItems = recipeItems;
    }

}
