// Stand-in for the LuckPerms plug-in: registers the LuckPerms service (MemoryLuckPerms) with the ServicesManager, the
// placeholders %luckperms_prefix% and %luckperms_primary_group_name% when PlaceholderAPI is there, and gives the
// console its commands: lp user <player> parent set <group>, lp user <player> info,
// lp group <group> meta setprefix [priority] <prefix>.
package standin.plugins;

import java.util.Arrays;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.luckperms.api.LuckPerms;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class LuckPermsPlugin extends JavaPlugin {
    private MemoryLuckPerms luckPerms;

    @Override
    public void onEnable() {
        luckPerms = new MemoryLuckPerms();
        getServer().getServicesManager().register(LuckPerms.class, luckPerms, this, ServicePriority.Normal);
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) new Placeholders().register();
    }

    public MemoryLuckPerms getLuckPerms() { return luckPerms; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only user info, user parent set and group meta setprefix are understood, and anything
        // else returns false so Bukkit shows the usage, where LuckPerms has many more commands.
        if (args.length >= 3 && args[0].equalsIgnoreCase("user")) {
            MemoryUser user = luckPerms.user(Bukkit.getOfflinePlayer(args[1]));
            if (args[2].equalsIgnoreCase("info")) {
                sender.sendMessage("User " + user.getFriendlyName() + ": primary group " + user.getPrimaryGroup() + ", parents " + user.getParents());
                return true;
            }
            if (args.length == 5 && args[2].equalsIgnoreCase("parent") && args[3].equalsIgnoreCase("set")) {
                user.setParent(args[4]);
                sender.sendMessage(user.getFriendlyName() + " now inherits permissions from " + args[4].toLowerCase() + " only.");
                return true;
            }
        }
        if (args.length >= 5 && args[0].equalsIgnoreCase("group") && args[2].equalsIgnoreCase("meta") && args[3].equalsIgnoreCase("setprefix")) {
            int priority = 0;
            int from = 4;
            if (args.length > 5 && args[4].matches("-?\\d+")) {
                priority = Integer.parseInt(args[4]);
                from = 5;
            }
            String prefix = String.join(" ", Arrays.copyOfRange(args, from, args.length));
            if (prefix.length() >= 2 && prefix.startsWith("\"") && prefix.endsWith("\"")) prefix = prefix.substring(1, prefix.length() - 1);
            luckPerms.setGroupPrefix(args[1], priority, prefix);
            sender.sendMessage("Set prefix \"" + prefix + "\" at priority " + priority + " for " + args[1].toLowerCase() + ".");
            return true;
        }
        return false;
    }

    /** The placeholders that LuckPerms gives PlaceholderAPI. */
    private final class Placeholders extends PlaceholderExpansion {
        @Override
        public String getIdentifier() { return "luckperms"; }

        @Override
        public String getAuthor() { return "standin"; }

        @Override
        public String getVersion() { return getDescription().getVersion(); }

        @Override
        public boolean persist() { return true; }

        @Override
        public String onRequest(OfflinePlayer player, String params) {
            if (player == null) return "";
            MemoryUser user = luckPerms.user(player);
            switch (params) {
                case "prefix": return user.getPrefix() == null ? "" : user.getPrefix();
                case "primary_group_name": return user.getPrimaryGroup();
                default: return null;
            }
        }
    }
}
