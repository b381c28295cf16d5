// Stand-in for the Bukkit API class of that name (1.8): a material with its data value (wool colour, potion kind...).
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData implements Cloneable {
    private final Material type;
    private byte data;

    public MaterialData(Material type) {
        this(type, (byte) 0);
    }

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() { return type; }

    public byte getData() { return data; }

    public void setData(byte data) { this.data = data; }

    public ItemStack toItemStack() { return toItemStack(0); }

    public ItemStack toItemStack(int amount) { return new ItemStack(type, amount, data); }

    @Override
    public boolean equals(Object o) { return o instanceof MaterialData && ((MaterialData) o).type == type && ((MaterialData) o).data == data; }

    @Override
    public int hashCode() { return type.hashCode() * 31 + data; }

    @Override
    public MaterialData clone() { return new MaterialData(type, data); }

    @Override
    public String toString() { return type + "(" + data + ")"; }
}
