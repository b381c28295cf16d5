/*
 * Handles the admin revive subcommand. It checks permission and arguments, resolves the saved UUID
 * of the named player and refuses one who is not eliminated. Then it calls
 * LifestealCoreAPI.setPlayerEliminated with false, which clears the ban and, unless silent, tells
 * an online player. The sender is told through send, the use can be logged, and other argument
 * shapes show the menu.
 */
package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.lsc.utils.inner.LSCLogger;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Revive Subcommand: /lifesteal revive [player] <-s>.
 * Revives an eliminated player: the ban ends and they may join again. With -s the target is not told.
 */
public class ReviveCommand {

    public void execute(LifestealCore lifestealCore, CommandSender s, String[] args) {
        if(!s.hasPermission(lifestealCore.getPermHandler().getPermMap().get(LSCPerm.ADMIN_REVIVE))) {
            send(lifestealCore, s, "COMMAND_NOPERMISSION", "");
            return;
        }

        if(args.length == 1) {
            send(lifestealCore, s, "COMMAND_REVIVE_NO_PLAYER", "");
            return;
        }

        // args[0] is the subcommand; anything besides one player name and an optional -s falls
        // through to the menu.
        if(args.length == 2 || (args.length == 3 && args[2].equalsIgnoreCase("-s"))) {
            final String targetName = args[1];
            // A saved UUID lets a player who is offline, and banned, be revived by name.
            final UUID targetUUID = lifestealCore.getNUtils().fetchSavedUUID(targetName);
            final boolean silent = args.length == 3;

            if(targetUUID == null) {
                send(lifestealCore, s, "COMMAND_REVIVE_INVALID_PLAYER", targetName);
                return;
            }

            final String name = lifestealCore.getNUtils().getNameFromUUID(targetUUID);

            // Both null and false make the command refuse, so the API is reached only for a player
            // whose flag is true and its revive steps run.
            if(!Boolean.TRUE.equals(lifestealCore.getAPI().isPlayerEliminated(targetUUID))) {
                send(lifestealCore, s, "COMMAND_REVIVE_NOT_ELIMINATED", name);
                return;
            }

            // Nothing is sent to the target here; the notice to an online player comes from the
            // API's scheduled task.
            lifestealCore.getAPI().setPlayerEliminated(targetUUID, false, silent);

            send(lifestealCore, s, "COMMAND_REVIVE_SUCCESS_SENDER", name);

            if(lifestealCore.getNHandler().getCacheHandler().getLoggerEnabled() && lifestealCore.getNHandler().getCacheHandler().getLogAdminRevive()) {
                LSCLogger.logUsage(lifestealCore, LSCLogger.getCurrentTimeLogFormat(lifestealCore) + " [ADMIN REVIVE] (Issuer:{1},Target:{2},Silent:{3})"
                        .replace("{3}", Boolean.toString(silent)).replace("{2}", targetUUID.toString()).replace("{1}", s.getName()));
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
