// Stand-in server: the one ItemMeta class behind every item stack; it implements every meta interface.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMetaImpl implements Damageable, org.bukkit.inventory.meta.SkullMeta, org.bukkit.inventory.meta.LeatherArmorMeta,
        org.bukkit.inventory.meta.PotionMeta, org.bukkit.inventory.meta.FireworkMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private Integer customModelData;
    private int damage;
    private PersistentDataContainer data = new PersistentDataContainer();
    private org.bukkit.OfflinePlayer owningPlayer;
    // a head's skin as a real server keeps it (set by reflection, as plug-ins do on a server)
    private com.mojang.authlib.GameProfile profile;
    private org.bukkit.Color color;
    private List<org.bukkit.potion.PotionEffect> customEffects = new ArrayList<>();
    private List<org.bukkit.FireworkEffect> fireworkEffects = new ArrayList<>();
    private int power;

    @Override
    public void addEffect(org.bukkit.FireworkEffect effect) { fireworkEffects.add(effect); }

    @Override
    public List<org.bukkit.FireworkEffect> getEffects() { return new ArrayList<>(fireworkEffects); }

    @Override
    public int getEffectsSize() { return fireworkEffects.size(); }

    @Override
    public void clearEffects() { fireworkEffects.clear(); }

    @Override
    public int getPower() { return power; }

    /**
     * Any power is kept here, negative too; CraftBukkit rejects a negative power with
     * IllegalArgumentException.
     */
    @Override
    public void setPower(int power) { this.power = power; }

    public com.mojang.authlib.GameProfile getProfile() { return profile; }

    @Override
    public org.bukkit.Color getColor() { return color; }

    @Override
    public void setColor(org.bukkit.Color color) { this.color = color; }

    @Override
    public boolean hasCustomEffects() { return !customEffects.isEmpty(); }

    @Override
    public List<org.bukkit.potion.PotionEffect> getCustomEffects() { return new ArrayList<>(customEffects); }

    @Override
    public boolean addCustomEffect(org.bukkit.potion.PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < customEffects.size(); i++) {
            if (customEffects.get(i).getType().equals(effect.getType())) {
                if (!overwrite) return false;
                customEffects.set(i, effect);
                return true;
            }
        }
        customEffects.add(effect);
        return true;
    }

    @Override
    public boolean removeCustomEffect(org.bukkit.potion.PotionEffectType type) { return customEffects.removeIf(e -> e.getType().equals(type)); }

    @Override
    public boolean hasCustomEffect(org.bukkit.potion.PotionEffectType type) {
        for (org.bukkit.potion.PotionEffect e : customEffects) if (e.getType().equals(type)) return true;
        return false;
    }

    @Override
    public boolean clearCustomEffects() {
        boolean had = !customEffects.isEmpty();
        customEffects.clear();
        return had;
    }

    @Override
    public boolean hasOwner() { return owningPlayer != null; }

    private com.destroystokyo.paper.profile.PlayerProfile playerProfile;

    @Override
    public boolean setOwner(String owner) { return setOwningPlayer(owner == null ? null : org.bukkit.Bukkit.getOfflinePlayer(owner)); }

    @Override
    public com.destroystokyo.paper.profile.PlayerProfile getPlayerProfile() { return playerProfile; }

    @Override
    public void setPlayerProfile(com.destroystokyo.paper.profile.PlayerProfile profile) { this.playerProfile = profile; }

    @Override
    public org.bukkit.OfflinePlayer getOwningPlayer() { return owningPlayer; }

    @Override
    public boolean setOwningPlayer(org.bukkit.OfflinePlayer owner) {
        this.owningPlayer = owner;
        return true;
    }

    @Override
    public boolean hasDisplayName() { return displayName != null; }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public void setDisplayName(String name) { this.displayName = name; }

    @Override
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }

    @Override
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public boolean hasEnchants() { return !enchants.isEmpty(); }

    @Override
    public boolean hasEnchant(Enchantment ench) { return enchants.containsKey(ench); }

    @Override
    public int getEnchantLevel(Enchantment ench) { return enchants.getOrDefault(ench, 0); }

    @Override
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public boolean removeEnchant(Enchantment ench) { return enchants.remove(ench) != null; }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }

    @Override
    public void removeItemFlags(ItemFlag... itemFlags) { flags.removeAll(List.of(itemFlags)); }

    @Override
    public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags); }

    @Override
    public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }

    @Override
    public boolean isUnbreakable() { return unbreakable; }

    @Override
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    @Override
    public boolean hasCustomModelData() { return customModelData != null; }

    /**
     * Without custom model data this gives 0 in this stub, unlike CraftBukkit, which throws
     * IllegalStateException, so callers should check hasCustomModelData first.
     */
    @Override
    public int getCustomModelData() { return customModelData == null ? 0 : customModelData; }

    @Override
    public void setCustomModelData(Integer data) { this.customModelData = data; }

    @Override
    public boolean hasDamage() { return damage > 0; }

    @Override
    public int getDamage() { return damage; }

    @Override
    public void setDamage(int damage) { this.damage = damage; }

    @Override
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    /** True when nothing is set, so that the stack has no meta. */
    public boolean isEmpty() {
        // A meta holding only an owning player or a player profile counts as empty here, though on
        // a server a head's owner is kept as meta.
        return displayName == null && !hasLore() && enchants.isEmpty() && flags.isEmpty() && !unbreakable && customModelData == null
                && damage == 0 && data.isEmpty() && profile == null && color == null && customEffects.isEmpty()
                && fireworkEffects.isEmpty() && power == 0;
    }

    @Override
    public ItemMetaImpl clone() {
        try {
            ItemMetaImpl copy = (ItemMetaImpl) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = EnumSet.noneOf(ItemFlag.class);
            copy.flags.addAll(flags);
            copy.customEffects = new ArrayList<>(customEffects);
            copy.fireworkEffects = new ArrayList<>(fireworkEffects);
            copy.data = new PersistentDataContainer();
            copy.data.getRaw().putAll(data.getRaw());
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    /** What a YAML file keeps of the meta. */
    public Map<String, Object> serialize() {
        // No meta-type key, firework effects, power, owning player or player profile are written
        // here, unlike CraftBukkit's serialize, which records the type and each of these.
        Map<String, Object> map = new LinkedHashMap<>();
        if (displayName != null) map.put("display-name", displayName);
        if (hasLore()) map.put("lore", new ArrayList<>(lore));
        if (!enchants.isEmpty()) {
            Map<String, Object> e = new LinkedHashMap<>();
            enchants.forEach((k, v) -> e.put(k.getName(), v));
            map.put("enchants", e);
        }
        if (!flags.isEmpty()) {
            List<String> f = new ArrayList<>();
            flags.forEach(x -> f.add(x.name()));
            map.put("ItemFlags", f);
        }
        if (unbreakable) map.put("Unbreakable", true);
        if (customModelData != null) map.put("custom-model-data", customModelData);
        if (damage != 0) map.put("Damage", damage);
        if (color != null) map.put("color", color.asRGB());
        if (!customEffects.isEmpty()) {
            List<String> e = new ArrayList<>();
            // Custom effects are written here as type:duration:amplifier strings, whereas
            // CraftBukkit writes a list of serialized PotionEffect objects under this key.
            customEffects.forEach(x -> e.add(x.getType().getName() + ":" + x.getDuration() + ":" + x.getAmplifier()));
            map.put("custom-effects", e);
        }
        if (profile != null) map.put("skull-owner", String.valueOf(profile.getId()));
        if (!data.isEmpty()) {
            Map<String, Object> d = new LinkedHashMap<>();
            data.getRaw().forEach((k, v) -> d.put(k.toString(), v));
            map.put("PublicBukkitValues", d);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemMetaImpl deserialize(Map<String, Object> map) {
        ItemMetaImpl meta = new ItemMetaImpl();
        if (map == null) return meta;
        meta.displayName = (String) map.get("display-name");
        if (map.get("lore") instanceof List) {
            meta.lore = new ArrayList<>();
            for (Object o : (List<?>) map.get("lore")) meta.lore.add(String.valueOf(o));
        }
        if (map.get("enchants") instanceof Map) {
            ((Map<String, Object>) map.get("enchants")).forEach((k, v) -> {
                Enchantment e = Enchantment.getByName(k);
                if (e != null) meta.enchants.put(e, ((Number) v).intValue());
            });
        }
        if (map.get("ItemFlags") instanceof List) {
            for (Object o : (List<?>) map.get("ItemFlags")) meta.flags.add(ItemFlag.valueOf(String.valueOf(o)));
        }
        meta.unbreakable = Boolean.TRUE.equals(map.get("Unbreakable"));
        if (map.get("custom-model-data") instanceof Number) meta.customModelData = ((Number) map.get("custom-model-data")).intValue();
        if (map.get("Damage") instanceof Number) meta.damage = ((Number) map.get("Damage")).intValue();
        if (map.get("color") instanceof Number) meta.color = org.bukkit.Color.fromRGB(((Number) map.get("color")).intValue());
        if (map.get("custom-effects") instanceof List) {
            for (Object o : (List<?>) map.get("custom-effects")) {
                String[] p = String.valueOf(o).split(":");
                org.bukkit.potion.PotionEffectType type = org.bukkit.potion.PotionEffectType.getByName(p[0]);
                if (type != null && p.length == 3) meta.customEffects.add(new org.bukkit.potion.PotionEffect(type, Integer.parseInt(p[1]), Integer.parseInt(p[2])));
            }
        }
        if (map.get("PublicBukkitValues") instanceof Map) {
            ((Map<String, Object>) map.get("PublicBukkitValues")).forEach((k, v) -> meta.data.getRaw().put(NamespacedKey.fromString(k), v));
        }
        return meta;
    }

    /**
     * Equality compares only what serialize writes, so two metas that differ only in owning
     * player, player profile, firework effects or power are equal here, unlike CraftBukkit's.
     */
    @Override
    public boolean equals(Object o) { return o instanceof ItemMetaImpl && serialize().equals(((ItemMetaImpl) o).serialize()); }

    @Override
    public int hashCode() { return serialize().hashCode(); }
}
