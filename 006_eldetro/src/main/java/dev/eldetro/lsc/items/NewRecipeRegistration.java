/*
 * Builds and registers shaped crafting recipes whose ingredients may be vanilla materials or the
 * plugin's own heart, effect heart and beacon items, and unlocks the plugin's recipes for a
 * player. registerRecipe first drops any recipe already under the same key, then tries each
 * ingredient name as a Material and, when that fails, builds a custom item through ItemBuilder
 * using the type and extras from getType and getExtras. Both helpers search the same three cache
 * databases in the same order, so they always describe the same item.
 */
package dev.eldetro.lsc.items;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.utils.inner.NDebug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class NewRecipeRegistration {

    /**
     * Checks the heart, effect heart and beacon databases in that order, so a name present in
     * several resolves to the first one; returns null when no database holds it.
     */
    private static String getType(LifestealCore main, String key) {
        if (main.getNHandler().getCacheHandler().getHeartItemDatabase().containsKey(key)) {
            return "heart";
        }

        if (main.getNHandler().getCacheHandler().getEffectHeartItemDatabase().containsKey(key)) {
            return "effectheart";
        }

        if (main.getNHandler().getCacheHandler().getBeaconItemDatabase().containsKey(key)) {
            return "beacon";
        }

        return null;

    }

    /**
     * Follows the same order as getType so the extras match the chosen type: heart kinds get one
     * empty string, beacons get three values (the cached unbound beacon value, "no", "recipe"),
     * and unknown names get null.
     */
    private static String[] getExtras(LifestealCore main, String key) {
        if (main.getNHandler().getCacheHandler().getHeartItemDatabase().containsKey(key)) {
            String[] extras = new String[1];
            extras[0] = "";
            return extras;
        }

        if (main.getNHandler().getCacheHandler().getEffectHeartItemDatabase().containsKey(key)) {
            String[] extras = new String[1];
            extras[0] = "";
            return extras;
        }

        if (main.getNHandler().getCacheHandler().getBeaconItemDatabase().containsKey(key)) {
            String[] extras = new String[3];
            extras[0] = main.getNHandler().getCacheHandler().getUnboundBeacon();
            extras[1] = "no";
            extras[2] = "recipe";
            return extras;
        }

        return null;
    }

    public static void registerRecipe(LifestealCore main, String name, ItemStack result, String[] shape, HashMap<String, String> recipeItems) {
        NamespacedKey key = new NamespacedKey(main, name);

        // Removing an existing recipe first makes a repeated call for the same name replace that
        // recipe instead of adding a second one under the same key.
        if(Bukkit.getRecipe(key) != null) {
            Bukkit.removeRecipe(key);
        }

        ShapedRecipe recipe = new ShapedRecipe(key, result);
        recipe.shape(shape);

        NDebug.print("Attempting to register recipe with shape " + shape);

        for (Map.Entry<String, String> recipeItem : recipeItems.entrySet()) {

            // The same upper-cased name feeds both the Material lookup and the custom-item lookup,
            // so the cache database keys must use that case to be found.
            String itemName = recipeItem.getValue().toUpperCase();
            int quantity = 1;

            NDebug.print("Loop with recipeItems. KEY is " + recipeItem.getKey() + " AND VALUE is " + recipeItem.getValue());

            try {
                // Material.valueOf throws IllegalArgumentException for names that are not vanilla
                // materials, which sends control to the custom-item branch below.
                Material material = Material.valueOf(itemName);
                // Only the first character of each map key is used as the shape symbol, so the
                // keys "A" and "Apple" would map to the same slot.
                recipe.setIngredient(recipeItem.getKey().charAt(0), new RecipeChoice.ExactChoice(new ItemStack(material)));
            } catch (IllegalArgumentException ignored) {
                // Not a vanilla material, so use one of the plugin's own items
                ItemStack item = ItemBuilder.buildItem(main, itemName, quantity, getType(main, itemName), getExtras(main, itemName));
                recipe.setIngredient(recipeItem.getKey().charAt(0), new RecipeChoice.ExactChoice(item));
            }
        }

        Bukkit.addRecipe(recipe);
    }

    /**
     * Scans every recipe registered on the server and unlocks only keyed ones in the lifestealcore
     * namespace, so it finds only recipes that were registered before the call.
     */
    public static void discoverRecipes(LifestealCore main, Player player) {
        Iterator<Recipe> iterator = main.getServer().recipeIterator();
        while (iterator.hasNext()) {
            Recipe recipe = iterator.next();
            if (recipe instanceof Keyed) {
                Keyed keyed = (Keyed)recipe;
                if (keyed.getKey().getNamespace().equals("lifestealcore")) {
                    player.discoverRecipe(keyed.getKey());
                }
            }
        }
    }
}
