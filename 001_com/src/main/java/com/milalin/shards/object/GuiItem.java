/*
 * Describes a GUI item as a ClassicItem plus a single-character symbol and an optional nbt string.
 * parse builds one from a configuration section, and write stores the same keys back into one.
 * initItem tags the built object with the nbt value under the shared KEY, so loadKey must run
 * before any item with nbt is initialised.
 */
package com.milalin.shards.object;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.utils.ItemBuilder;
import com.milalin.shards.utils.PersistentUtils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;

public class GuiItem extends ClassicItem {

    // Stays null until loadKey is called with the plugin instance available
    public static NamespacedKey KEY = null;

    /**
     * Only the first character of the configured "symbol" string is kept, so "AB" becomes 'A'.
     */
    private char symbol;
    /**
     * May be null, in which case initItem adds no tag and write emits no "nbt" key.
     */
    private String nbt;

    public static void loadKey(int token) {
        // Each call replaces the shared key used by every GuiItem.
        KEY = new NamespacedKey(ShardPlugin.get(1279922480), "shards");
    }

    public GuiItem(Material material, int customModelData, String name, List<String> lore, String headTexture, String headOwner, char symbol, String nbt, boolean glowing, int token) {
        super(material, customModelData, name, lore, headTexture, headOwner, glowing, 1515733780);
        this.symbol = symbol;
        this.nbt = nbt;
    }

    public static GuiItem parse(ConfigurationSection section, int token) {
        Material material = Material.matchMaterial(section.getString("material"));
        String name = section.getString("name");
        List<String> lore = section.getStringList("lore");
        // Bukkit returns 0 here and false for "glowing" when the key is absent.
        int customModelData = section.getInt("custom-model");
        String headTexture = section.getString("head-texture");
        String headOwner = section.getString("head-owner");
        // A missing symbol key gives null and an empty one gives no character, so either case
        // throws here.
        char symbol = section.getString("symbol").charAt(0);
        String nbt = section.getString("nbt");
        boolean glowing = section.getBoolean("glowing");
        return new GuiItem(material, customModelData, name, lore, headTexture, headOwner, symbol, nbt, glowing, 1716175954);
    }

    @Override
    public ItemBuilder getItemStack(String[] format, int token) {
        return super.getItemStack(format, 1011194950);
    }

    @Override
    public void initItem(int token) {
        // The parent setup runs before the tag is added to its object.
        super.initItem(235035765);
        // Tag the item with its nbt value so it can be recognised later
        if(nbt != null){
            PersistentUtils.setKey(getAsPureObject(1417027582), KEY, nbt, 2096445847);
        }
    }

    @Override
    public void write(ConfigurationSection config, int token) {
        super.write(config, 1624582193);
        if(nbt != null){
            config.set("nbt", nbt);
        }
        // Written unconditionally, unlike nbt, because parse always requires a symbol.
        config.set("symbol", symbol);
    }

    @Override
    public String toString() {
        return "GuiItem{symbol=" + symbol + ", nbt='" + nbt + "'}";
    }

    public char getSymbol() {
        return symbol;
    }

    public String getNbt() {
        return nbt;
    }
}
