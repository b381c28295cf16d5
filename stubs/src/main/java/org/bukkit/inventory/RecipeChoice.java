// Stand-in for the Bukkit API interface of that name: what a recipe's slot accepts.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Material;

public interface RecipeChoice extends Predicate<ItemStack>, Cloneable {
    ItemStack getItemStack();

    /** Any item of one of the materials. */
    class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        public MaterialChoice(Material... choices) { this.choices = new ArrayList<>(Arrays.asList(choices)); }

        public List<Material> getChoices() { return new ArrayList<>(choices); }

        @Override
        public ItemStack getItemStack() { return new ItemStack(choices.get(0)); }

        @Override
        public boolean test(ItemStack item) { return item != null && choices.contains(item.getType()); }
    }

    /** An item like one of the given ones (same type and meta; any amount). */
    class ExactChoice implements RecipeChoice {
        private final List<ItemStack> choices;

        public ExactChoice(ItemStack... choices) {
            this.choices = new ArrayList<>();
            for (ItemStack s : choices) this.choices.add(s.clone());
        }

        public List<ItemStack> getChoices() { return new ArrayList<>(choices); }

        @Override
        public ItemStack getItemStack() { return choices.get(0).clone(); }

        @Override
        public boolean test(ItemStack item) {
            if (item == null) return false;
            for (ItemStack choice : choices) {
                if (choice.isSimilar(item)) return true;
            }
            return false;
        }
    }
}
