/*
 * Lists every currency that items are priced in. Each constant ties a display name, colour,
 * material and lore to a function that gives the generator cap for a mode and level.
 * ShopType.initialize fills the shared material-to-currency map with one type's set, and
 * fromMaterial and getByName read only that map. Constants can be changed through the setters, and
 * every user of a constant sees the change.
 */
package net.syneren.minigames.bedwars.core.shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.game.Mode;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum Currency {

    /**
     * Caps grow linearly with level from a per-mode base; TRIPLES at level 3 gives 48 + 2 * 24 =
     * 96. A mode that is not a GType yields 0.
     */
    IRON("Iron Ingot", ChatColor.WHITE, Material.IRON_INGOT, (mode, level) -> {
        if (mode instanceof GType) {
            switch ((GType) mode) {
                case TRIPLES:
                    return 48 + (level - 1) * 24;
                case QUAD:
                    return 64 + (level - 1) * 32;
                case SANTA:
                    return 80 + (level - 1) * 32;
                default:
                    return 32 + (level - 1) * 16;
            }
        }
        return 0;
    }, "Use this to trade", "with shopkeepers", "for items."),

    /**
     * SOLO and other unlisted modes fall to the default, so level 2 gives 6 + 3 = 9.
     */
    GOLD("Golden Ingot", ChatColor.GOLD, Material.GOLD_INGOT, (mode, level) -> {
        if (mode instanceof GType) {
            switch ((GType) mode) {
                case DOUBLES:
                    return 10 + (level - 1) * 5;
                case TRIPLES:
                    return 14 + (level - 1) * 7;
                case QUAD:
                    return 16 + (level - 1) * 8;
                case SANTA:
                    return 20 + (level - 1) * 10;
                default:
                    return 6 + (level - 1) * 3;
            }
        }
        return 0;
    }, "Use this to trade", "with shopkeepers", "for items."),

    /**
     * Emerald and diamond caps ignore the mode: emerald gives 2 at level 1 and 4 at level 3.
     */
    EMERALD("Emerald", ChatColor.GREEN, Material.EMERALD, (mode, level) -> 2 + level - 1,
            "Use this to trade", "with shopkeepers", "for items."),

    DIAMOND("Diamond", ChatColor.AQUA, Material.DIAMOND, (mode, level) -> 8 + level - 1,
            "Use this to buy", "upgrades for", "your team."),

    /**
     * MAIN_1 and MAIN_2 repeat the iron and gold formulas without a SANTA case, so SANTA takes the
     * default base.
     */
    MAIN_1("Iron Ingot", ChatColor.WHITE, Material.IRON_INGOT, (mode, level) -> {
        if (mode instanceof GType) {
            switch ((GType) mode) {
                case TRIPLES:
                    return 48 + (level - 1) * 24;
                case QUAD:
                    return 64 + (level - 1) * 32;
                default:
                    return 32 + (level - 1) * 16;
            }
        }
        return 0;
    }),

    MAIN_2("Golden Ingot", ChatColor.GOLD, Material.GOLD_INGOT, (mode, level) -> {
        if (mode instanceof GType) {
            switch ((GType) mode) {
                case DOUBLES:
                    return 10 + (level - 1) * 5;
                case TRIPLES:
                    return 14 + (level - 1) * 7;
                case QUAD:
                    return 16 + (level - 1) * 8;
                default:
                    return 6 + (level - 1) * 3;
            }
        }
        return 0;
    }),

    MID("Emerald", ChatColor.GREEN, Material.EMERALD, (mode, level) -> 2 + level - 1),
    UPGRADES("Diamond", ChatColor.AQUA, Material.DIAMOND,
            (mode, level) -> {
                // Uses reference comparison, so any Mode works; SOLO and DOUBLES at level 3 give 5
                // + 2 * 2 = 9, and other modes give 8 + 2 = 10.
                if (mode == GType.SOLO || mode == GType.DOUBLES)
                    return 5 + (level - 1) * 2;

                return 8 + level - 1;
            }),

    /**
     * Event currencies with a fixed cap of 1 that override giveOnKill to return false.
     */
    SPOOKY_PUMPKIN("Spooky Pumpkin", ChatColor.GOLD, Material.PUMPKIN, (mode, level) -> 1) {
        @Override
        public boolean giveOnKill() {
            return false;
        }
    },

    GHOST_GEM("Ghost Gem", ChatColor.AQUA, Material.NETHER_STAR, (mode, level) -> 1) {
        @Override
        public boolean giveOnKill() {
            return false;
        }
    },

    /**
     * Monster caps are base plus level, so bronze at level 1 gives 5; the soul coin cap is always
     * 0.
     */
    MONSTERS_BRONZE("Bronze Ingot", ChatColor.GOLD, Material.CLAY_BRICK, (mode, level) -> 4 + level),
    MONSTERS_SILVER("Silver Ingot", ChatColor.GRAY, Material.IRON_INGOT, (mode, level) -> 2 + level),
    MONSTERS_GOLD("Golden Ingot", ChatColor.GOLD, Material.GOLD_INGOT, (mode, level) -> 2 + level),
    MONSTERS_SOUL_COIN("&bSoul Coin", ChatColor.DARK_AQUA, Material.NETHER_STAR, (mode, level) -> 0);

    public static final Currency[] CACHE = values();
    /**
     * ShopType.initialize clears and refills this map; because it is keyed by material, two
     * registered currencies sharing a material would leave only the last one put.
     */
    public static final Map<Material, Currency> currencies = new HashMap<>();
    private String name;
    private ChatColor color;
    private final List<String> lore = new ArrayList<>();
    private Material material;
    private final CurrencyGeneratorCap cap;

    /**
     * Delegates to the four-argument constructor, then prefixes each lore line with &7; constants
     * built without lore keep an empty list.
     */
    Currency(String name, ChatColor color, Material material, CurrencyGeneratorCap cap, String... lore) {
        this(name, color, material, cap);
        for (String s : lore)
            this.lore.add("&7" + s);
    }

    public static @Nullable Currency fromMaterial(Material material) {
        return currencies.get(material);
    }

    /**
     * Scans only the registered currencies and matches the uncoloured name exactly, returning null
     * if none matches; IRON and MAIN_1 share a name and a material, so only the one currently
     * registered can be found.
     */
    public static @Nullable Currency getByName(String name) {
        for (Map.Entry<Material, Currency> entry : currencies.entrySet()) {
            if (entry.getValue().getName().equals(name))
                return entry.getValue();
        }
        return null;
    }

    public String getName(boolean withColor) {
        if (withColor)
            return this.color + this.name;
        return this.name;
    }

    public boolean giveOnKill() {
        return true;
    }

    /**
     * Chooses the plural from the last letter: 1 gives "1 Emerald" and 3 gives "3 Iron Ingots"; a
     * name ending in s or x takes es, one ending in y swaps it for ies, and 0 also takes the
     * plural.
     */
    public String getDisplayFor(int amount) {


        if (amount == 1) {
            return this.color.toString() + amount + " " + this.name;
        } else if (this.name.endsWith("s") || this.name.endsWith("x")){
            return this.color.toString() + amount + " " + this.name + "es";
        } else if (this.name.endsWith("y")) {
            return this.color.toString() + amount + " " + this.name.substring(0, this.name.length() - 1) + "ies";
        } else {
            return this.color.toString() + amount + " " + this.name + "s";
        }
    }

    public ItemStack getItemDrop() {
        return getItemDrop(1);
    }

    public ItemStack getItemDrop(int amount) {
        return new ItemBuilder(this.getMaterial(), amount).setName(this.getName(true)).addLoreLines(lore).toItemStack();
    }

    public int getGeneratorCap(Mode mode, int level) {
        return cap.getSize(mode, level);
    }

    public String getName() {
        return name;
    }

    public ChatColor getColor() {
        return color;
    }

    public List<String> getLore() {
        return lore;
    }

    public Material getMaterial() {
        return material;
    }

    public CurrencyGeneratorCap getCap() {
        return cap;
    }

    Currency(String name, ChatColor color, Material material, CurrencyGeneratorCap cap) {
        this.name = name;
        this.color = color;
        this.material = material;
        this.cap = cap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(ChatColor color) {
        this.color = color;
    }

    /**
     * Changes the shared constant, and the material-keyed map keeps its old key until
     * ShopType.initialize runs again.
     */
    public void setMaterial(Material material) {
        this.material = material;
    }
}
