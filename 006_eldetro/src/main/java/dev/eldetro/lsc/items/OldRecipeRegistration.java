/*
 * Registers a shaped recipe with the keyless ShapedRecipe constructor, so the name argument is
 * unused and every ingredient must be a vanilla Material.
 */
package dev.eldetro.lsc.items;

import dev.eldetro.lsc.LifestealCore;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class OldRecipeRegistration {
    public static void registerRecipe(LifestealCore main, String name, ItemStack result, String[] shape, HashMap<String, String> recipeItems) {
        ShapedRecipe recipe = new ShapedRecipe(result);
        recipe.shape(shape);

        for (Map.Entry<String, String> recipeItem : recipeItems.entrySet()) {
            // An unknown upper-cased name makes Material.valueOf throw IllegalArgumentException
            // here, which is not caught and stops the registration before addRecipe.
            recipe.setIngredient(recipeItem.getKey().charAt(0), Material.valueOf(recipeItem.getValue().toUpperCase()));
        }

        main.getServer().addRecipe(recipe);
    }
}
