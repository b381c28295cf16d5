package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.api.LifestealCoreAPI;
import dev.eldetro.lsc.ndev.handlers.CacheHandler;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.lsc.utils.inner.LSCLogger;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The part shared by the subcommands /lifesteal [name] [player] [amount] <-s> (add, set, remove, addmax, setmax,
 * remmax): the permission, the player and amount arguments, the -s flag (the target is not told), the unknown player,
 * the messages COMMAND_[name]_... and the log entry [ADMIN [name]]. Each subcommand gives its own amount rule and change.
 */
abstract class AdminAmountCommand {

    private final LSCPerm perm;
    private final String name;

    AdminAmountCommand(LSCPerm perm, String name) {
        this.perm = perm;
        this.name = name;
    }

    /** Whether the amount is allowed for a player with these hearts. */
    abstract boolean validAmount(int amount, int hearts, int maxHearts);

    /** Makes the change and returns the value shown in the messages afterwards. */
    abstract int apply(LifestealCoreAPI api, UUID targetUUID, int amount, int maxHearts, boolean silent);

    /** Whether this subcommand's uses are logged. */
    abstract boolean logged(CacheHandler cache);

    public void execute(LifestealCore lifestealCore, CommandSender s, String[] args) {
        if(!s.hasPermission(lifestealCore.getPermHandler().getPermMap().get(perm))) {
            send(lifestealCore, s, "COMMAND_NOPERMISSION", "");
            return;
        }

        if(args.length == 1) {
            send(lifestealCore, s, "COMMAND_" + name + "_NO_PLAYER", "");
            return;
        }

        if(args.length == 2) {
            send(lifestealCore, s, "COMMAND_" + name + "_NO_AMOUNT", "");
            return;
        }

        if(args.length == 3 || (args.length == 4 && args[3].equalsIgnoreCase("-s"))) {
            final String targetName = args[1];
            final UUID targetUUID = lifestealCore.getNUtils().fetchSavedUUID(targetName);
            final boolean silent = args.length == 4;

            if(targetUUID == null) {
                send(lifestealCore, s, "COMMAND_" + name + "_INVALID_PLAYER", targetName);
                return;
            }

            int amount;
            try {
                amount = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                amount = 0;
            }

            final int hearts = lifestealCore.getAPI().getPlayerHearts(targetUUID);
            final int maxHearts = lifestealCore.getAPI().getPlayerMaxHearts(targetUUID);

            if(!validAmount(amount, hearts, maxHearts)) {
                send(lifestealCore, s, "COMMAND_" + name + "_INVALID_AMOUNT", args[2]);
                return;
            }

            final String value = Integer.toString(apply(lifestealCore.getAPI(), targetUUID, amount, maxHearts, silent));
            send(lifestealCore, s, "COMMAND_" + name + "_SUCCESS_SENDER", lifestealCore.getNUtils().getNameFromUUID(targetUUID), Integer.toString(amount), value);

            final Player target = Bukkit.getPlayer(targetUUID);
            if(target != null && !silent) {
                send(lifestealCore, target, "COMMAND_" + name + "_SUCCESS_TARGET", s.getName(), Integer.toString(amount), value);
            }

            if(lifestealCore.getNHandler().getCacheHandler().getLoggerEnabled() && logged(lifestealCore.getNHandler().getCacheHandler())) {
                LSCLogger.logUsage(lifestealCore, LSCLogger.getCurrentTimeLogFormat(lifestealCore) + " [ADMIN " + name + "] (Issuer:{1},Target:{2},Amount:{3},Silent:{4})"
                        .replace("{4}", Boolean.toString(silent)).replace("{3}", Integer.toString(amount))
                        .replace("{2}", targetUUID.toString()).replace("{1}", s.getName()));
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
