package dev.eldetro.maven.nbteditor;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Reads and writes the plugin's own tags on items, and makes player heads with a skin. A tag path starts with
 * CUSTOM_DATA followed by the tag's name (e.g. "lsc.heart.tier"); the tags are kept in the item's persistent data.
 */
public class NBTEditor {

    public static final Object CUSTOM_DATA = new Object() {
        @Override
        public String toString() {
            return "custom_data";
        }
    };

    private static final String NAMESPACE = "lifestealcore";

    /** Returns a copy of the item with the value set under the tag (a null value removes the tag). */
    public static ItemStack set(ItemStack item, Object value, Object... keys) {
        ItemStack copy = item.clone();
        ItemMeta meta = copy.getItemMeta();
        if (meta == null) return copy;
        NamespacedKey key = key(keys);
        if (value == null) {
            meta.getPersistentDataContainer().remove(key);
        } else {
            meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, String.valueOf(value));
        }
        copy.setItemMeta(meta);
        return copy;
    }

    public static String getString(ItemStack item, Object... keys) {
        if (item == null || item.getType() == Material.AIR) return null;
        ItemMeta meta = item.getItemMeta();
        return meta == null ? null : meta.getPersistentDataContainer().get(key(keys), PersistentDataType.STRING);
    }

    public static boolean contains(ItemStack item, Object... keys) {
        return getString(item, keys) != null;
    }

    /** A player head wearing the skin at the texture address. */
    public static ItemStack getHead(String skinURL) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        ItemMeta meta = head.getItemMeta();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(skinURL.getBytes(StandardCharsets.UTF_8)), null);
        String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + skinURL + "\"}}}";
        profile.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8))));
        try {
            Field field = meta.getClass().getDeclaredField("profile");
            field.setAccessible(true);
            field.set(meta, profile);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        head.setItemMeta(meta);
        return head;
    }

    private static NamespacedKey key(Object... keys) {
        StringBuilder name = new StringBuilder();
        for (Object key : keys) {
            if (key == CUSTOM_DATA) continue;
            if (name.length() > 0) name.append('.');
            name.append(String.valueOf(key).toLowerCase());
        }
        return new NamespacedKey(NAMESPACE, name.toString());
    }
}
