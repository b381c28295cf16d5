/*
 * Enumerates the three generator kinds. Each kind has a numeric id, a display name, the name of
 * the currency it drops, the currencies it produces, its marker block and lowercase aliases.
 * Config type strings are resolved through the aliases, and the display name is coloured by the
 * kind's first currency.
 */
package net.renmenex.minigames.bedwars.generator;

import com.google.common.collect.Lists;

import java.util.List;

import net.syneren.minigames.bedwars.core.shop.Currency;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public enum GeneratorType {

    MAIN(0, "BedWars Generator", Currency.MAIN_1.getName(true),
            new Currency[]{Currency.MAIN_1, Currency.MAIN_2}, Material.IRON_BLOCK, "main"),
    UPGRADES(1, "Diamond Generator", Currency.UPGRADES.getName(true),
            new Currency[]{Currency.UPGRADES}, Material.DIAMOND_BLOCK, "diamond",
            "upgrades"),
    MID(2, "Emerald Generator", Currency.MID.getName(true),
            new Currency[]{Currency.MID}, Material.EMERALD_BLOCK, "emerald", "mid"),

    ;

    /**
     * Snapshot of values() taken once, so lookups do not clone the array on every call.
     */
    public static final GeneratorType[] CACHE;

    static {
        CACHE = values();
    }

    private final int id;
    private final String[] names;
    private String itemName;
    private String generatorName;
    private Currency[] currencies;
    private Material block;

    GeneratorType(int id, String generatorName, String itemName, Currency[] currencies,
                  Material block, String... names) {
        this.id = id;
        this.generatorName = generatorName;
        this.itemName = itemName;
        this.currencies = currencies;
        this.block = block;
        this.names = names;
    }

    /**
     * Matching ignores case because the input is lowercased and every alias is lowercase; for
     * example "Diamond" and "upgrades" both give UPGRADES. No match throws an
     * IllegalArgumentException with no message, which loadGenerators wraps with the config key.
     */
    public static GeneratorType getByName(String name) {
        for (GeneratorType generator : CACHE) {
            List<String> names = Lists.newArrayList(generator.names);
            if (names.contains(name.toLowerCase())) {
                return generator;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getGeneratorName(boolean withColor) {
        if (withColor) {
            // BOLD is appended after the name, so it affects only text that follows it. MAIN takes
            // the colour of MAIN_1, its first currency.
            return currencies[0].getColor() + generatorName.trim() + ChatColor.BOLD;
        } else {
            return generatorName.trim() + ChatColor.BOLD;
        }
    }

    public int getId() {
        return id;
    }

    public String[] getNames() {
        return names;
    }

    public String getItemName() {
        return itemName;
    }

    public String getGeneratorName() {
        return generatorName;
    }

    public Currency[] getCurrencies() {
        return currencies;
    }

    public Material getBlock() {
        return block;
    }

    /**
     * Enum constants are single instances shared by the whole server, so these setters change the
     * value for every caller.
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setGeneratorName(String generatorName) {
        this.generatorName = generatorName;
    }

    public void setCurrencies(Currency[] currencies) {
        this.currencies = currencies;
    }

    public void setBlock(Material block) {
        this.block = block;
    }

}
