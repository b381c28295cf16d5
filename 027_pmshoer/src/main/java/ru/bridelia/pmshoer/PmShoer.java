/*
 * Repairs the damaged items in a player's inventory in exchange for experience levels. On enable
 * it loads the config and registers the class as the command's executor. The command prices each
 * damaged item that has a "prices.<material>" entry by its share of damage, then either charges
 * the levels and resets durability or reports failure. Replies come from message lists in the
 * config.
 */
package ru.bridelia.pmshoer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class PmShoer extends JavaPlugin {
  /**
   * Set in onEnable; the command and message helper read prices and texts from it.
   */
  private FileConfiguration config;

  @Override
  public void onEnable() {
    saveDefaultConfig();
    config = getConfig();
    getCommand("pmshoer").setExecutor(this);
    // An empty list means no arguments are suggested.
    getCommand("pmshoer").setTabCompleter(new TabCompleter() {
      @Override
      public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return new ArrayList<>();
      }
    });
    Bukkit.getLogger().info("PmShoer enabled!");
  }

  @Override
  public void onDisable() {
    Bukkit.getLogger().info("PmShoer disabled!");
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (!(sender instanceof Player)) {
      sender.sendMessage(ChatColor.RED + "Команду может использовать только игрок!");
      return true;
    }

    Player player = (Player) sender;
    List<ItemStack> damagedItems = new ArrayList<>();
    int totalCost = 0;

    for (ItemStack item : player.getInventory().getContents()) {
      // Skips items that cannot wear out (max durability 0) and undamaged ones; getDurability here
      // is the damage taken.
      if (item != null && item.getType().getMaxDurability() > 0 && item.getDurability() > 0) {
        int damage = item.getDurability();
        double maxDurability = item.getType().getMaxDurability();
        double damagePercentage = damage / maxDurability;
        String materialKey = item.getType().toString().toLowerCase();

        if (config.contains("prices." + materialKey)) {
          int costPerUnit = config.getInt("prices." + materialKey);
          // For example, damage 100 of max 250 is 0.4, and a price of 7 gives 2.8, rounded up to
          // 3.
          int cost = (int) Math.ceil(damagePercentage * costPerUnit);  // Округление в большую сторону
          totalCost += cost;
          damagedItems.add(item);
        }
      }
    }

    if (damagedItems.isEmpty()) {
      sendFormattedMessage(player, "not_things");
      return true;
    }

    // Payment is all or nothing, counted in levels rather than experience points.
    if (player.getLevel() < totalCost) {
      sendFormattedMessage(player, "not_enough_experience", damagedItems.size(), totalCost);
      return true;
    }

    player.setLevel(player.getLevel() - totalCost);

    for (ItemStack item : damagedItems) {
      item.setDurability((short) 0);
    }

    sendFormattedMessage(player, "yes_experience", damagedItems.size(), totalCost);

    return true;
  }
  
  private void sendFormattedMessage(Player player, String key, Object... args) {
    List<String> messages = config.getStringList(key);
    for (String message : messages) {
      // args[0] fills %things% and args[1] fills %experience%; missing arguments become empty, as
      // in the "not_things" call.
      message = ChatColor.translateAlternateColorCodes('&', message)
                .replace("%things%", args.length > 0 ? String.valueOf(args[0]) : "")
                .replace("%experience%", args.length > 1 ? String.valueOf(args[1]) : "");
      player.sendMessage(message);
    }
  }
}
