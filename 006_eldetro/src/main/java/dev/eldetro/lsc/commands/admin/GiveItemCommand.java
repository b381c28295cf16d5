/*
 * Handles the admin giveitem subcommand. After the permission and argument checks, it looks up an
 * online player by name and finds which of the three item databases holds the tier. It then parses
 * the amount, builds one stack with ItemBuilder and puts it in the player's inventory. Unlike the
 * other admin commands it needs the target online, because the items go into a live inventory.
 * Sender and target are told through send, and the use can be logged with the tier and the
 * target's UUID.
 */
package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.items.ItemBuilder;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.lsc.utils.inner.LSCLogger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * GiveItem Subcommand: /lifesteal giveitem [player] [item] [amount] <-s>.
 * Gives an online player hearts, effect hearts or (unbound) revive beacons of a tier from items.yml; what does not fit
 * in the inventory drops at their feet. With -s the target is not told.
 */
public class GiveItemCommand {

    public void execute(LifestealCore lifestealCore, CommandSender s, String[] args) {
        if(!s.hasPermission(lifestealCore.getPermHandler().getPermMap().get(LSCPerm.ADMIN_GIVEITEM))) {
            send(lifestealCore, s, "COMMAND_NOPERMISSION", "");
            return;
        }

        if(args.length == 1) {
            send(lifestealCore, s, "COMMAND_GIVEITEM_NO_PLAYER", "");
            return;
        }

        if(args.length == 2) {
            send(lifestealCore, s, "COMMAND_GIVEITEM_NO_ITEM", "");
            return;
        }

        if(args.length == 3) {
            send(lifestealCore, s, "COMMAND_GIVEITEM_NO_AMOUNT", "");
            return;
        }

        // The accepted shapes are: giveitem, player, item, amount, and an optional -s after them;
        // anything else shows the menu.
        if(args.length == 4 || (args.length == 5 && args[4].equalsIgnoreCase("-s"))) {
            // Bukkit.getPlayer matches online players only, so an offline name is reported as an
            // invalid player.
            final Player target = Bukkit.getPlayer(args[1]);
            final boolean silent = args.length == 5;

            if(target == null) {
                send(lifestealCore, s, "COMMAND_GIVEITEM_INVALID_PLAYER", args[1]);
                return;
            }

            // The kind of item is the database that knows the tier.
            final String tier = args[2].toUpperCase();
            // The typed tier is uppercased, so "gold" and "GOLD" find the same entry. The
            // databases are checked in the order heart, effect heart, beacon, so a tier found in
            // more than one is given as the first kind.
            final String type;
            if(lifestealCore.getNHandler().getCacheHandler().getHeartItemDatabase().containsKey(tier)) type = "heart";
            else if(lifestealCore.getNHandler().getCacheHandler().getEffectHeartItemDatabase().containsKey(tier)) type = "effectheart";
            else if(lifestealCore.getNHandler().getCacheHandler().getBeaconItemDatabase().containsKey(tier)) type = "beacon";
            else {
                send(lifestealCore, s, "COMMAND_GIVEITEM_INVALID_ITEM", args[2]);
                return;
            }

            // Text that is not a number becomes 0, which the check below rejects just as it
            // rejects negatives. The error message shows the text as typed. Example: "abc" gives 0
            // and the INVALID_AMOUNT message with abc.
            int amount;
            try {
                amount = Integer.parseInt(args[3]);
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if(amount < 1) {
                send(lifestealCore, s, "COMMAND_GIVEITEM_INVALID_AMOUNT", args[3]);
                return;
            }

            // A beacon gets the configured unbound beacon value and "no" as its bound player,
            // which isBeaconBoundToPlayer reads as unbound; the other kinds use the shorter call.
            final ItemStack item = type.equals("beacon")
                    ? ItemBuilder.buildItem(lifestealCore, tier, amount, type, lifestealCore.getNHandler().getCacheHandler().getUnboundBeacon(), "no", "item")
                    : ItemBuilder.buildItem(lifestealCore, tier, amount, type, "");
            // When ItemBuilder gives back AIR, the command reports the tier the same way as an
            // unknown item.
            if(item.getType() == Material.AIR) {
                send(lifestealCore, s, "COMMAND_GIVEITEM_INVALID_ITEM", args[2]);
                return;
            }

            // addItem returns what did not fit, and each leftover stack is dropped at the player's
            // feet. Example: 64 hearts with room for only 40 drops 24.
            for(ItemStack left : target.getInventory().addItem(item).values()) {
                target.getWorld().dropItemNaturally(target.getLocation(), left);
            }

            send(lifestealCore, s, "COMMAND_GIVEITEM_SUCCESS_SENDER", target.getName(), Integer.toString(amount), tier);
            if(!silent) {
                send(lifestealCore, target, "COMMAND_GIVEITEM_SUCCESS_TARGET", s.getName(), Integer.toString(amount), tier);
            }

            // The log entry holds the target's UUID and the uppercased tier.
            if(lifestealCore.getNHandler().getCacheHandler().getLoggerEnabled() && lifestealCore.getNHandler().getCacheHandler().getLogAdminGiveItem()) {
                LSCLogger.logUsage(lifestealCore, LSCLogger.getCurrentTimeLogFormat(lifestealCore) + " [ADMIN GIVEITEM] (Issuer:{1},Target:{2},Item:{3},Amount:{4},Silent:{5})"
                        .replace("{5}", Boolean.toString(silent)).replace("{4}", Integer.toString(amount)).replace("{3}", tier)
                        .replace("{2}", target.getUniqueId().toString()).replace("{1}", s.getName()));
            }
            return;
        }

        lifestealCore.getNHandler().getMessageFeedbackHandler().sendMenu(lifestealCore, s);
    }

    private void send(LifestealCore lifestealCore, CommandSender to, String key, String... replacements) {
        lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, to, key, replacements);
        lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, to, key);
    }
}
