/*
 * Describes one menu item from config.yml and turns it into an item stack in two steps. initItem
 * builds the fixed parts once with ItemBuilder: custom model data when above 0, a head texture or
 * owner only on PLAYER_HEAD, and a hidden enchantment for glow. getItemStack then starts from that
 * built item and adds the name and lore with placeholders replaced. write stores the fields back
 * under material, name, lore, custom-model, head-texture, head-owner and glowing.
 */
package com.milalin.shards.object;

import com.milalin.shards.utils.CC;
import com.milalin.shards.utils.ItemBuilder;
import com.milalin.shards.utils.Replaceable;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/**
 * An item of a menu as config.yml describes it (material, name, lore, custom model, head texture or owner, glowing).
 * initItem builds the item once; getItemStack gives a copy with the placeholders of its name and lore filled in.
 */
public class ClassicItem {
    private final Material material;
    private final int model;
    private final String name;
    private final List<String> lore;
    private final String texture;
    private final String owner;
    private final boolean glow;
    /**
     * Null until initItem runs, so initItem must be called before getItemStack or getAsPureObject.
     */
    private ItemStack item;

    public ClassicItem(Material material, int model, String name, List<String> lore, String texture, String owner, boolean glow, int entrySeed) {
        // A missing material falls back to STONE, so initItem and write never meet null.
        this.material = material == null ? Material.STONE : material;
        this.model = model;
        this.name = name;
        // A null lore becomes an empty list, which getItemStack takes as no lore.
        this.lore = lore == null ? new ArrayList<>() : lore;
        this.texture = texture;
        this.owner = owner;
        this.glow = glow;
    }

    public void initItem(int entryRandom) {
        ItemBuilder builder = new ItemBuilder(material);
        // 0 or below means no custom model data.
        if (model > 0) {
            builder.customModelData(model, 1976201287);
        }
        // The texture wins when both are set; either one is ignored on any material other than
        // PLAYER_HEAD.
        if (texture != null && material == Material.PLAYER_HEAD) {
            builder.skullTexture(texture, 38020314);
        } else if (owner != null && material == Material.PLAYER_HEAD) {
            builder.skullOwner(owner, 27866295);
        }
        if (glow) {
            // The enchantment gives the shine and HIDE_ENCHANTS keeps it out of the tooltip.
            builder.enchantment$1990876671(Enchantment.DURABILITY, 1560002139);
            builder.itemflag(new ItemFlag[]{ItemFlag.HIDE_ENCHANTS}, 394242237);
        }
        item = builder;
    }

    public ItemBuilder getItemStack(String[] placeholders, int entryRandom) {
        Replaceable replaceable = Replaceable.inst(placeholders);
        ItemBuilder builder = new ItemBuilder(item);
        // A null name or empty lore leaves the built item's own name or lore as it is.
        if (name != null) {
            builder.name(CC.format(name, replaceable), 1347105149);
        }
        if (!lore.isEmpty()) {
            builder.defLore(CC.format(lore, replaceable), 418373182);
        }
        return builder;
    }

    /**
     * A null texture or owner removes its key from the section, as Bukkit does when a value is set
     * to null.
     */
    public void write(ConfigurationSection section, int entryRandom) {
        section.set("material", material.name());
        section.set("name", name);
        section.set("lore", lore);
        section.set("custom-model", model);
        section.set("head-texture", texture);
        section.set("head-owner", owner);
        section.set("glowing", glow);
    }

    /** The item initItem built, which the tags of the menus are written on. */
    public ItemStack getAsPureObject(int entryRandom) {
        return item;
    }
}
