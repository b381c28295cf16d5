/*
 * Builds the buff shop from the plug-in config and turns clicks in it into purchases. open places
 * one item per buff at the slot that ConfigManager maps it to, and adds a close button. The click
 * handler maps the clicked slot back through the same slot map to a buff section, which it hands
 * to buy. The menu object is itself the inventory holder, which is how both handlers recognise
 * their inventory. Every click and drag there is cancelled.
 */
package ru.bridelia.pmpotionsrw.menu;

import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.bridelia.pmpotionsrw.PmPotionsRW;
import ru.bridelia.pmpotionsrw.util.ColorUtil;
import ru.bridelia.pmpotionsrw.util.ConfigManager;
import ru.bridelia.pmpotionsrw.util.MessageUtil;

/** Меню /baff: бафы за деньги (Vault) и кнопка закрытия */
public class BaffMenu implements Listener, InventoryHolder {

    /**
     * Set by open and replaced on each call, so getInventory returns the inventory built last, or
     * null before any open.
     */
    private Inventory inventory;

    public void open(Player player) {
        FileConfiguration config = PmPotionsRW.getInstance().getConfig();
        // Size and title fall back to 27 and a fixed word when the config lacks them.
        // createInventory expects the size to be a multiple of 9.
        inventory = Bukkit.createInventory(this, config.getInt("menu.size", 27), ColorUtil.color(config.getString("menu.title", "Бафы")));
        for (Map.Entry<String, Integer> buff : ConfigManager.getStackOutputSlots(config).entrySet()) {
            inventory.setItem(buff.getValue(), ConfigManager.buildItem(config.getConfigurationSection("buffs." + buff.getKey())));
        }
        inventory.setItem(config.getInt("barrier.slot", 22), ConfigManager.buildBarrier(config));
        player.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The holder check makes the listener ignore every other inventory. The pattern variable
        // means only players can buy.
        if (!(event.getInventory().getHolder() instanceof BaffMenu) || !(event.getWhoClicked() instanceof Player player)) return;
        // Cancelled before any slot is tested, so even clicks on empty slots or in the player's
        // own inventory move nothing while the menu is open.
        event.setCancelled(true);
        FileConfiguration config = PmPotionsRW.getInstance().getConfig();
        // Raw slots are compared, so a click in the player's inventory below the menu never
        // matches: with 27 menu slots, those raw slots start at 27.
        if (event.getRawSlot() == config.getInt("barrier.slot", 22)) {
            player.closeInventory();
            return;
        }
        for (Map.Entry<String, Integer> buff : ConfigManager.getStackOutputSlots(config).entrySet()) {
            // The Integer is unboxed, so slots are compared by value. If two buffs shared a slot,
            // the one met first in the map wins.
            if (buff.getValue() == event.getRawSlot()) {
                buy(player, config.getConfigurationSection("buffs." + buff.getKey()), config);
                return;
            }
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (event.getInventory().getHolder() instanceof BaffMenu) event.setCancelled(true);
    }

    /** Снимает "price" и накладывает эффект "effect" уровня "level" на "duration" секунд */
    private void buy(Player player, ConfigurationSection buff, FileConfiguration config) {
        // An effect name the API does not know yields null, and the click ends before any money is
        // checked.
        PotionEffectType type = PotionEffectType.getByName(buff.getString("effect"));
        if (type == null) return;
        Economy economy = PmPotionsRW.getEconomy();
        double price = buff.getDouble("price");
        String name = ColorUtil.color(buff.getString("name", buff.getName()));
        // The balance is checked first, so nothing is taken from a player who cannot pay. The
        // no-money text gets the formatted price in place of %price%.
        if (!economy.has(player, price)) {
            MessageUtil.send(player, config.getString("messages.no-money", "").replace("%price%", economy.format(price)));
            return;
        }
        economy.withdrawPlayer(player, price);
        // Seconds become ticks at 20 per second, and the 1-based level becomes a 0-based
        // amplifier. The test buff gives SPEED for 3600 ticks, which is 180 seconds, at level 2,
        // amplifier 1.
        player.addPotionEffect(new PotionEffect(type, buff.getInt("duration", 60) * 20, buff.getInt("level", 1) - 1));
        MessageUtil.send(player, config.getString("messages.bought", "").replace("%buff%", name).replace("%price%", economy.format(price)));
    }
}
