/*
 * Wraps one ItemStack and changes it in place through chained setters that each return the
 * builder. The ItemStack constructor adopts the caller's stack, and toItemStack hands back that
 * same object rather than a copy, so edits show on both. Every meta-based setter goes through
 * meta(), which reads the stack's ItemMeta, applies the change and writes it back. Names and lore
 * pass through Utils.color first.
 */
package net.fenvolix.minigames.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

/** Builds an item stack step by step; names and lore lines take '&' colour codes. */
public class ItemBuilder {

    /** 1.8 potion damage bits: drinkable and splash. */
    private static final short DRINKABLE = 0x2000;
    /**
     * Clearing both bits before setting one, as createPotion does, keeps a potion from being
     * marked splash and drinkable at once.
     */
    private static final short SPLASH = 0x4000;

    private final ItemStack item;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    public ItemBuilder(Material material, int amount) {
        this.item = new ItemStack(material, amount);
    }

    public ItemBuilder(Material material, int amount, byte data) {
        this.item = new ItemStack(material, amount, data);
    }

    public ItemBuilder(ItemStack item) {
        this.item = item;
    }

    /** A player head showing the skin given as base64 texture data. */
    public ItemBuilder(String skinBase64) {
        // Data value 3 makes the skull item a player head, so its meta is a SkullMeta and
        // setSkullOwnerNMS can act on it.
        this(Material.SKULL_ITEM, 1, (byte) 3);
        setSkullOwnerNMS(skinBase64);
    }

    private ItemBuilder meta(java.util.function.Consumer<ItemMeta> change) {
        ItemMeta meta = item.getItemMeta();
        // When getItemMeta gives null (as for air), the change is skipped and the builder is still
        // returned.
        if (meta != null) {
            change.accept(meta);
            // getItemMeta hands out a copy, so the change takes effect only once it is written
            // back here.
            item.setItemMeta(meta);
        }
        return this;
    }

    public ItemBuilder setName(String name) {
        return meta(m -> m.setDisplayName(Utils.color(name)));
    }

    public ItemBuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }

    public ItemBuilder setDurability(short durability) {
        item.setDurability(durability);
        return this;
    }

    public ItemBuilder setLore(String... lore) {
        return setLore(Arrays.asList(lore));
    }

    public ItemBuilder setLore(List<String> lore) {
        // Lines are coloured before the lambda runs. Unlike addLoreLines, this replaces any lore
        // the item already has.
        List<String> colored = new ArrayList<>();
        for (String line : lore) colored.add(Utils.color(line));
        return meta(m -> m.setLore(colored));
    }

    public ItemBuilder addLoreLine(String line) {
        return addLoreLines(line);
    }

    public ItemBuilder addLoreLines(String... lines) {
        return addLoreLines(Arrays.asList(lines));
    }

    public ItemBuilder addLoreLines(List<String> lines) {
        return meta(m -> {
            // Existing lore is kept in a new list and the coloured lines are appended after it.
            List<String> lore = m.hasLore() ? new ArrayList<>(m.getLore()) : new ArrayList<>();
            for (String line : lines) lore.add(Utils.color(line));
            m.setLore(lore);
        });
    }

    public ItemBuilder addEnchant(Enchantment enchantment, int level) {
        // The true flag ignores the enchantment's level restriction, so any level is stored.
        return meta(m -> m.addEnchant(enchantment, level, true));
    }

    public ItemBuilder addUnsafeEnchantment(Enchantment enchantment, int level) {
        // This goes straight to the stack, not through the meta, and does no checks on the level
        // or the item.
        item.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    /** Makes the item glow: the enchantment is added and the enchantment list hidden. */
    public ItemBuilder addEnchantGlow(Enchantment enchantment, int level) {
        return meta(m -> {
            m.addEnchant(enchantment, level, true);
            m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        });
    }

    public ItemBuilder hideAttributes() {
        // Adds every ItemFlag, so enchantments, potion effects and the rest are hidden as well as
        // attributes.
        return meta(m -> m.addItemFlags(ItemFlag.values()));
    }

    public ItemBuilder setLeatherArmorColor(Color color) {
        return meta(m -> {
            // Other kinds of meta are left as they are, so on a non-leather item this does
            // nothing.
            if (m instanceof LeatherArmorMeta) ((LeatherArmorMeta) m).setColor(color);
        });
    }

    public ItemBuilder setPotionEffect(PotionEffect effect) {
        return meta(m -> {
            // The true flag overwrites an existing custom effect of the same type.
            if (m instanceof PotionMeta) ((PotionMeta) m).addCustomEffect(effect, true);
        });
    }

    /** Marks the potion as a splash potion or a drinkable one (the data value keeps the potion's colour). */
    public ItemBuilder createPotion(boolean splash) {
        // Example: durability 0x2001 (8193) keeps 1 after masking. Splash then gives 0x4001
        // (16385), and drinkable gives 0x2001 (8193) again.
        short data = (short) (item.getDurability() & ~(DRINKABLE | SPLASH));
        item.setDurability((short) (data | (splash ? SPLASH : DRINKABLE)));
        return this;
    }

    /** Gives a head the skin of the base64 texture data, through the profile the head's meta keeps. */
    public ItemBuilder setSkullOwnerNMS(String skinBase64) {
        return meta(m -> {
            if (!(m instanceof SkullMeta)) return;
            // A random UUID gives each head a profile of its own; the name stays null.
            GameProfile profile = new GameProfile(UUID.randomUUID(), null);
            profile.getProperties().put("textures", new Property("textures", skinBase64));
            try {
                // The profile is written into the meta class's own profile field by reflection. If
                // that field is absent or cannot be set, the stack trace is printed and the meta
                // is written back without the skin.
                Field field = m.getClass().getDeclaredField("profile");
                field.setAccessible(true);
                field.set(m, profile);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        });
    }

    public ItemStack toItemStack() {
        return item;
    }
}
