/*
 * Handles /baff: the bare command opens a new buff menu for a player, and "reload" re-reads the
 * config for senders holding pmpotionsrw.reload. Tab completion offers "reload" only to those same
 * senders.
 */
package ru.bridelia.pmpotionsrw.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import ru.bridelia.pmpotionsrw.PmPotionsRW;
import ru.bridelia.pmpotionsrw.menu.BaffMenu;
import ru.bridelia.pmpotionsrw.util.ColorUtil;

public class BaffCommand implements CommandExecutor, TabCompleter {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Captured before any reload; the reload branch calls getConfig again so its message comes
        // from the freshly loaded file.
        FileConfiguration config = PmPotionsRW.getInstance().getConfig();
        // Without the permission, "reload" falls through to the argument check and returns false,
        // which makes Bukkit show the command's usage.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload") && sender.hasPermission("pmpotionsrw.reload")) {
            PmPotionsRW.getInstance().reloadConfig();
            sender.sendMessage(ColorUtil.color(PmPotionsRW.getInstance().getConfig().getString("messages.reloaded")));
            return true;
        }
        if (args.length > 0) return false;
        // Console and other non-player senders get the only-players message instead of a menu.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ColorUtil.color(config.getString("messages.only-players")));
            return true;
        }
        new BaffMenu().open(player);
        return true;
    }
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> result = new ArrayList<>();
        // Prefix match, so "re" or an empty argument completes to reload and anything else gives
        // an empty list.
        if (args.length == 1 && sender.hasPermission("pmpotionsrw.reload") && "reload".startsWith(args[0].toLowerCase())) result.add("reload");
        return result;
    }
}
