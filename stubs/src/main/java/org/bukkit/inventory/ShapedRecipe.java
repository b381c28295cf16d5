// Stand-in for the Bukkit API class of that name: a recipe of up to three rows of letters, each letter standing for
// what its slots accept (a space for an empty slot).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, RecipeChoice> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    /** The old form without a key: the server names it. */
    public ShapedRecipe(ItemStack result) { this(NamespacedKey.randomKey(), result); }

    public ShapedRecipe shape(String... shape) {
        if (shape == null || shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
        this.rows = Arrays.copyOf(shape, shape.length);
        return this;
    }

    public ShapedRecipe setIngredient(char key, RecipeChoice choice) {
        ingredients.put(key, choice);
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material material) { return setIngredient(key, new RecipeChoice.MaterialChoice(material)); }

    public String[] getShape() { return Arrays.copyOf(rows, rows.length); }

    public Map<Character, RecipeChoice> getChoiceMap() { return new HashMap<>(ingredients); }

    @Override
    public NamespacedKey getKey() { return key; }

    @Override
    public ItemStack getResult() { return result.clone(); }

    /** Whether a 3x3 crafting grid (slots 0..8, row by row; null or air for empty) makes this recipe, shifted anywhere. */
    public boolean matches(ItemStack[] grid) {
        int height = rows.length;
        int width = 0;
        for (String row : rows) width = Math.max(width, row.length());
        for (int dy = 0; dy + height <= 3; dy++) {
            for (int dx = 0; dx + width <= 3; dx++) {
                if (matchesAt(grid, dx, dy, width, height)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(ItemStack[] grid, int dx, int dy, int width, int height) {
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                ItemStack item = grid[y * 3 + x];
                boolean empty = item == null || item.getType() == Material.AIR;
                boolean inside = x >= dx && x < dx + width && y >= dy && y < dy + height;
                char c = inside && x - dx < rows[y - dy].length() ? rows[y - dy].charAt(x - dx) : ' ';
                RecipeChoice choice = ingredients.get(c);
                if (choice == null) {
                    if (!empty) return false;
                } else if (empty || !choice.test(item)) {
                    return false;
                }
            }
        }
        return true;
    }
}
