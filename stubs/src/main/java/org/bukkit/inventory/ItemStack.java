// Stand-in for the Bukkit API class of that name: type, amount and meta (damage lives in the meta, as on modern
// servers). It survives a YAML save and load through serialize/deserialize.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.ItemMetaImpl;

public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type;
    private int amount;
    private ItemMetaImpl meta = new ItemMetaImpl();

    protected ItemStack() {
        this(Material.AIR);
    }

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(Material type, int amount, short damage) {
        this(type, amount);
        meta.setDamage(damage);
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.type;
        this.amount = stack.amount;
        this.meta = stack.meta.clone();
    }

    public Material getType() { return type; }

    public void setType(Material type) { this.type = type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public short getDurability() { return (short) meta.getDamage(); }

    public void setDurability(short durability) { meta.setDamage(durability); }

    public int getMaxStackSize() { return type.getMaxStackSize(); }

    /** The type with its data value (1.8: the damage of a stack is its data value). */
    public org.bukkit.material.MaterialData getData() { return new org.bukkit.material.MaterialData(type, (byte) getDurability()); }

    public void setData(org.bukkit.material.MaterialData data) {
        if (data != null) setDurability(data.getData());
    }

    public boolean hasItemMeta() { return !meta.isEmpty(); }

    public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta.clone(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always returns true here; Bukkit returns false when the meta does not suit the item's
        // type.
        meta = itemMeta == null ? new ItemMetaImpl() : ((ItemMetaImpl) itemMeta).clone();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() { return meta.getEnchants(); }

    public boolean containsEnchantment(Enchantment ench) { return meta.hasEnchant(ench); }

    public int getEnchantmentLevel(Enchantment ench) { return meta.getEnchantLevel(ench); }

    public void addEnchantment(Enchantment ench, int level) {
        // Only the level bounds are checked here; Bukkit also rejects an enchantment that cannot
        // go on this item type.
        if (level < ench.getStartLevel() || level > ench.getMaxLevel()) {
            throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level + ", bounds are "
                    + ench.getStartLevel() + " to " + ench.getMaxLevel() + ")");
        }
        meta.addEnchant(ench, level, true);
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) { meta.addEnchant(ench, level, true); }

    public void addEnchantments(Map<Enchantment, Integer> enchantments) { enchantments.forEach(this::addEnchantment); }

    public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) { enchantments.forEach(this::addUnsafeEnchantment); }

    public int removeEnchantment(Enchantment ench) {
        int level = meta.getEnchantLevel(ench);
        meta.removeEnchant(ench);
        return level;
    }

    /** Same type and meta, whatever the amount. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && (stack == this || type == stack.type && meta.equals(stack.meta));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && ((ItemStack) obj).amount == amount && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() { return Objects.hash(type, amount, meta); }

    @Override
    public ItemStack clone() { return new ItemStack(this); }

    @Override
    public String toString() { return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta.serialize() : "") + "}"; }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        if (amount != 1) map.put("amount", amount);
        if (hasItemMeta()) map.put("meta", meta.serialize());
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        Material type = Material.matchMaterial(String.valueOf(args.get("type")));
        ItemStack stack = new ItemStack(type == null ? Material.AIR : type, args.get("amount") instanceof Number ? ((Number) args.get("amount")).intValue() : 1);
        if (args.get("damage") instanceof Number) stack.setDurability(((Number) args.get("damage")).shortValue());
        if (args.get("meta") instanceof Map) {
            ItemMetaImpl loaded = ItemMetaImpl.deserialize((Map<String, Object>) args.get("meta"));
            if (stack.getDurability() != 0 && loaded.getDamage() == 0) loaded.setDamage(stack.getDurability());
            stack.meta = loaded;
        }
        return stack;
    }
}
