package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.UUID;

import org.bukkit.command.CommandSender;

/**
 * Status Subcommand.
 * Allows administrators to check the status of target players.
 * Displays elimination status, ban time & hearts.
 */
@SuppressWarnings("all")
public class StatusCommand {

    //Index and size constants used by this command
    private static int[] statusConstants;
    static { initConstants(); }

    /**
     * Executes the subcommand.
     *
     * @param plugin Instance of the plugin.
     * @param sender Executor of the command.
     * @param args Additional arguments.
     */
    public void execute(LifestealCore plugin, CommandSender sender, String[] args) {
        if(isZero(sender.hasPermission(plugin.getPermHandler().getPermMap().get(LSCPerm.ADMIN_STATUS)) ? 1 : 0)) {
            plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_NOPERMISSION", new String[] { "" });
            plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_NOPERMISSION");
            return;
        }
        if(intsEqual(args.length,statusConstants[0])) {
            plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_STATUS_NO_PLAYER", new String[] { "" });
            plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_STATUS_NO_PLAYER");
            return;
        }
        if(intsEqual(args.length,statusConstants[2])) {
            String targetPlayer = args[statusConstants[0]];
            UUID targetUUID = plugin.getNUtils().fetchSavedUUID(targetPlayer);

            if(isNull(targetUUID)) {
                plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_STATUS_INVALID_PLAYER", new String[] {targetPlayer});
                plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_STATUS_INVALID_PLAYER");
                return;
            }
            String formattedTime;
            if(isNonPositive(plugin.getAPI().getPlayerBantime(targetUUID))) {
                formattedTime = "N/A";
            } else {
                //Converts the remaining ban time in seconds into a readable string
                formattedTime = plugin.getNUtils().convertSecondsToFormattedString(plugin.getAPI().getPlayerBantime(targetUUID));
            }

            //Send our successful feedback message, along with other arguments.
            plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_STATUS_SUCCESS_SENDER", new String[]{targetPlayer, plugin.getAPI().isPlayerEliminated(targetUUID).toString(), formattedTime, Integer.toString(plugin.getAPI().getPlayerHearts(targetUUID)), Integer.toString(plugin.getAPI().getPlayerMaxHearts(targetUUID))});
            plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_STATUS_SUCCESS_SENDER");
        } else {
            plugin.getNHandler().getMessageFeedbackHandler().sendMenu(plugin, sender);
        }
    }

    private static void initConstants() {
        statusConstants = new int[6];
        statusConstants[0] = ' ' - '\u001f';
        statusConstants[1] = '\u0000' - '\u0000';
        statusConstants[2] = 'v' - 't';
        statusConstants[3] = 24 ^ 5 ^ 24;
        statusConstants[4] = 'r' - 'o';
        statusConstants[5] = 49 + 131 - 50 + 37 ^ 72 + 116 - 39 + 14;
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNonPositive(int a) {
        return a <= 0;
    }
}
