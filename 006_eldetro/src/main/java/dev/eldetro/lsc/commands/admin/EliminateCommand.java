/*
 * Handles the admin eliminate subcommand. It checks permission and argument count, resolves the
 * saved UUID of the named player and refuses a player who is already eliminated. Then it hands the
 * work to LifestealCoreAPI.setPlayerEliminated. Each outcome reaches the sender through send,
 * which pairs a message and a sound under one key, and the use can be written to the usage log;
 * any other argument shape shows the command menu.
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
 * Eliminate Subcommand: /lifesteal eliminate [player] <-s>.
 * Eliminates a player as a death at the minimum would: banned for their ban time and kicked (or the custom ban commands run). With -s the elimination is not broadcast and the target is not told.
 */
public class EliminateCommand {

    public void execute(LifestealCore lifestealCore, CommandSender s, String[] args) {
        if(!s.hasPermission(lifestealCore.getPermHandler().getPermMap().get(LSCPerm.ADMIN_ELIMINATE))) {
            send(lifestealCore, s, "COMMAND_NOPERMISSION", "");
            return;
        }

        if(args.length == 1) {
            send(lifestealCore, s, "COMMAND_ELIMINATE_NO_PLAYER", "");
            return;
        }

        // args[0] is the subcommand itself. A second argument other than -s, or more arguments,
        // falls through to the menu.
        if(args.length == 2 || (args.length == 3 && args[2].equalsIgnoreCase("-s"))) {
            final String targetName = args[1];
            // The UUID comes from saved data, so an offline player who has joined before can be
            // eliminated by name.
            final UUID targetUUID = lifestealCore.getNUtils().fetchSavedUUID(targetName);
            final boolean silent = args.length == 3;

            if(targetUUID == null) {
                send(lifestealCore, s, "COMMAND_ELIMINATE_INVALID_PLAYER", targetName);
                return;
            }

            final String name = lifestealCore.getNUtils().getNameFromUUID(targetUUID);

            // Null counts as not eliminated, so only a true flag makes the command refuse.
            if(Boolean.TRUE.equals(lifestealCore.getAPI().isPlayerEliminated(targetUUID))) {
                send(lifestealCore, s, "COMMAND_ELIMINATE_ALREADY_ELIMINATED", name);
                return;
            }

            // The target is told before the kick takes them off the server.
            final Player target = Bukkit.getPlayer(targetUUID);
            if(target != null && !silent) {
                send(lifestealCore, target, "COMMAND_ELIMINATE_SUCCESS_TARGET", s.getName());
            }
            // Silent goes on to the API as well, so it also skips the server-wide broadcast.
            lifestealCore.getAPI().setPlayerEliminated(targetUUID, true, silent);

            send(lifestealCore, s, "COMMAND_ELIMINATE_SUCCESS_SENDER", name);

            if(lifestealCore.getNHandler().getCacheHandler().getLoggerEnabled() && lifestealCore.getNHandler().getCacheHandler().getLogAdminEliminate()) {
                LSCLogger.logUsage(lifestealCore, LSCLogger.getCurrentTimeLogFormat(lifestealCore) + " [ADMIN ELIMINATE] (Issuer:{1},Target:{2},Silent:{3})"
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
