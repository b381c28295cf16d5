package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.lsc.utils.inner.LSCLogger;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * SetMax Subcommand: /lifesteal setmax [player] [amount] <-s>.
 * Sets a player's maximum hearts; hearts above it are lowered to it. With -s the target is not told.
 */
public class SetMaxCommand {

    public void execute(LifestealCore lifestealCore, CommandSender s, String[] args) {
        if(!s.hasPermission(lifestealCore.getPermHandler().getPermMap().get(LSCPerm.ADMIN_SETMAX))) {
            send(lifestealCore, s, "COMMAND_NOPERMISSION", "");
            return;
        }

        if(args.length == 1) {
            send(lifestealCore, s, "COMMAND_SETMAX_NO_PLAYER", "");
            return;
        }

        if(args.length == 2) {
            send(lifestealCore, s, "COMMAND_SETMAX_NO_AMOUNT", "");
            return;
        }

        if(args.length == 3 || (args.length == 4 && args[3].equalsIgnoreCase("-s"))) {
            final String targetName = args[1];
            final UUID targetUUID = lifestealCore.getNUtils().fetchSavedUUID(targetName);
            final boolean silent = args.length == 4;

            if(targetUUID == null) {
                send(lifestealCore, s, "COMMAND_SETMAX_INVALID_PLAYER", targetName);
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

            // At least one heart.
            if(amount < 1) {
                send(lifestealCore, s, "COMMAND_SETMAX_INVALID_AMOUNT", args[2]);
                return;
            }

            lifestealCore.getAPI().setPlayerMaxHearts(targetUUID, amount);

            final String value = Integer.toString(lifestealCore.getAPI().getPlayerMaxHearts(targetUUID));
            send(lifestealCore, s, "COMMAND_SETMAX_SUCCESS_SENDER", lifestealCore.getNUtils().getNameFromUUID(targetUUID), Integer.toString(amount), value);

            final Player target = Bukkit.getPlayer(targetUUID);
            if(target != null && !silent) {
                send(lifestealCore, target, "COMMAND_SETMAX_SUCCESS_TARGET", s.getName(), Integer.toString(amount), value);
            }

            if(lifestealCore.getNHandler().getCacheHandler().getLoggerEnabled() && lifestealCore.getNHandler().getCacheHandler().getLogAdminSetMax()) {
                LSCLogger.logUsage(lifestealCore, LSCLogger.getCurrentTimeLogFormat(lifestealCore) + " [ADMIN SETMAX] (Issuer:{1},Target:{2},Amount:{3},Silent:{4})"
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
