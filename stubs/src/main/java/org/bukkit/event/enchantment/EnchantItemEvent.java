// Stand-in for the Bukkit API class of that name: an item is enchanted at an enchanting table.
package org.bukkit.event.enchantment;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class EnchantItemEvent extends InventoryEvent implements Cancellable {
    private final Player enchanter;
    private final Block table;
    private final ItemStack item;
    private int level;
    private final Map<Enchantment, Integer> enchants;
    private final int button;
    private boolean cancelled;

    public EnchantItemEvent(Player enchanter, InventoryView view, Block table, ItemStack item, int level, Map<Enchantment, Integer> enchants, int i) {
        super(view);
        this.enchanter = enchanter;
        this.table = table;
        this.item = item;
        this.level = level;
        this.enchants = new HashMap<>(enchants);
        this.button = i;
    }

    public Player getEnchanter() { return enchanter; }

    public Block getEnchantBlock() { return table; }

    public ItemStack getItem() { return item; }

    public int getExpLevelCost() { return level; }

    /**
     * This stub takes any cost, zero and negative included, unlike Bukkit, which rejects a cost
     * that is not greater than zero with an IllegalArgumentException.
     */
    public void setExpLevelCost(int level) { this.level = level; }

    public Map<Enchantment, Integer> getEnchantsToAdd() { return enchants; }

    public int whichButton() { return button; }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
