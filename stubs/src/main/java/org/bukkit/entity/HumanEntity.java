// Stand-in for the Bukkit API's HumanEntity: a living entity with an inventory and an open inventory view.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements org.bukkit.inventory.InventoryHolder {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory enderChest = new Inventory(this, 27, "Ender Chest");
    private InventoryView openView;
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;

    public HumanEntity(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    /** A message shown to this human (a Player prints it). */
    public void sendMessage(String message) {
        if (message != null) org.bukkit.Bukkit.getServer().print("[to " + getName() + "] " + message);
    }

    public Inventory getEnderChest() { return enderChest; }

    public GameMode getGameMode() { return gameMode; }

    /**
     * Only stores the mode; for a player Bukkit first fires PlayerGameModeChangeEvent, which can
     * cancel the change.
     */
    public void setGameMode(GameMode mode) { this.gameMode = mode; }

    public ItemStack getItemInHand() { return inventory.getItemInHand(); }

    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

    public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(org.bukkit.Material.AIR) : cursor; }

    public void setItemOnCursor(ItemStack item) { this.cursor = item; }

    /** The open view: the top inventory opened, or the player's own (crafting) view. */
    public InventoryView getOpenInventory() { return openView != null ? openView : new InventoryView(this, null); }

    public boolean hasOpenTopInventory() { return openView != null; }

    public InventoryView openInventory(Inventory inventory) {
        if (openView != null) closeInventory();
        InventoryView view = new InventoryView(this, inventory);
        if (!standin.Menus.opening(this, view)) return null;
        openView = view;
        inventory.getViewers().add(this);
        return view;
    }

    public void closeInventory() {
        InventoryView view = openView;
        if (view == null) return;
        standin.Menus.closing(this, view);
        openView = null;
        view.getTopInventory().getViewers().remove(this);
    }
}
