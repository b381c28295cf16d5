/*
 * Holds one priced shop entry: an item template, the currency and amount it costs, and the shop it
 * belongs to. getDisplayItem builds the menu icon from a copy of the template. The display name
 * and the item line vary with MinigameCore's server type, and a non-empty custom lore replaces the
 * generated item line. Two items are equal when both their id and their shop's id match.
 */
package net.syneren.minigames.bedwars.core.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.utils.inventory.ItemNames;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ShopItem {

    private final int id;
    private final ItemStack itemStack;
    private final Currency currency;
    private final int costs;
    private final String customName;
    private final Shop shop;
    private final List<String> customLore = new ArrayList<>();

    public ShopItem(int id, ItemStack itemStack, Currency currency, int costs, Shop shop, String customName) {
        this.id = id;
        this.itemStack = itemStack;
        this.currency = currency;
        this.costs = costs;
        this.shop = shop;
        this.customName = customName;
    }

    /**
     * Takes the custom name from the template's meta display name.
     */
    public ShopItem(int id, ItemStack itemStack, Currency currency, int costs, Shop shop) {
        this(id, itemStack, currency, costs, shop, itemStack.getItemMeta().getDisplayName());
    }


    /**
     * Copies the given lines into the item's own list, which then overrides the generated item
     * line.
     */
    public ShopItem(int id, ItemStack itemStack, Currency currency, int costs, Shop shop, List<String> customLore) {
        this(id, itemStack, currency, costs, shop, itemStack.getItemMeta().getDisplayName());
        this.customLore.addAll(customLore);
    }

    /**
     * With no custom lore, returns one line built from the stripped name and the stack size; a
     * 16-stack ends in "(x16)".
     */
    private String[] getDisplayLines() {
        if (!this.customLore.isEmpty())
            return this.customLore.toArray(new String[0]);
        if (MinigameCore.getServerType() == ServerType.FENVOLIX)
            return new String[]{"&8▪ " + "&f" + Utils.strip(customName) + " &7(x" + this.itemStack.getAmount() + ")"};
        return new String[]{"&b◆ " + "&f" + Utils.strip(customName) + " &7(x" + this.itemStack.getAmount() + ")"};
    }

    public int getShopId() {
        if (this.shop == null)
            return -1;
        return this.shop.getId();
    }

    public ItemBuilder getDisplayItem() {
        // Clones the template, so name and lore edits do not reach the stack that getItemStack
        // returns.
        ItemBuilder display = new ItemBuilder(this.itemStack.clone());

        if (MinigameCore.getServerType() == ServerType.FENVOLIX)
            display.setName("&7Item: &a" + Utils.strip(this.customName));
        else
            display.setName("&a► " + Utils.strip(this.customName));
        // A cost of 4 in IRON reads "4 Iron Ingots" through Currency.getDisplayFor.
        display.addLoreLines("", "&7Costs: " + this.currency.getDisplayFor(this.costs), "", "&7Items:");

        display.addLoreLines(this.getDisplayLines());

        // Enchantment and potion lines are appended only when present, after the item lines.
        if (!this.itemStack.getEnchantments().isEmpty())
            display.addLoreLines(ItemNames.getEnchantmens(this.itemStack));

        if (this.itemStack.getType() == Material.POTION)
            display.addLoreLines(ItemNames.getPotionEffects(this.itemStack));

        return display;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShopItem shopItem = (ShopItem) o;
        // The same id in two shops gives two distinct items, and hashCode uses the same pair.
        return id == shopItem.id && shop.getId() == shopItem.shop.getId();
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, shop.getId());
    }

    public int getId() {
        return id;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public Currency getCurrency() {
        return currency;
    }

    public int getCosts() {
        return costs;
    }

    public String getCustomName() {
        return customName;
    }

    public Shop getShop() {
        return shop;
    }

    public List<String> getCustomLore() {
        return customLore;
    }

    /**
     * Sets the same fields as the first constructor, with name and shop in swapped order, and adds
     * no custom lore.
     */
    public ShopItem(int id, ItemStack itemStack, Currency currency, int costs, String customName, Shop shop) {
        this.id = id;
        this.itemStack = itemStack;
        this.currency = currency;
        this.costs = costs;
        this.customName = customName;
        this.shop = shop;
    }
}
