package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.lsc.utils.inner.LSCLogger;

import org.bukkit.command.CommandSender;

/**
 * ToggleRevives Subcommand.
 * Allows administrators to toggle revives.
 */
@SuppressWarnings("all")
public class ToggleRevivesCommand {

    //Index and size constants used by this command
    private static int[] toggleConstants;
    static { initConstants(); }

    /**
     * Executes the subcommand.
     *
     * @param plugin Instance of the plugin.
     * @param sender Executor of the command.
     * @param args Additional arguments.
     */
    public void execute(LifestealCore plugin, CommandSender sender, String[] args) {
        if(isZero(sender.hasPermission(plugin.getPermHandler().getPermMap().get(LSCPerm.ADMIN_TOGGLEREVIVES)) ? 1 : 0)) {
            plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_NOPERMISSION", new String[] { "" });
            plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_NOPERMISSION");
            return;
        }
        if(intsEqual(args.length,toggleConstants[0])) {
            plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_TOGGLEREVIVES_NO_INPUT", new String[] { "" });
            plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_TOGGLEREVIVES_NO_INPUT");
            return;
        }
        if(intsEqual(args.length,toggleConstants[2])) {
            String inputValue = args[toggleConstants[0]];

            try {
                //Only "true" or "false" are accepted; anything else is reported as invalid input
                if (!inputValue.equalsIgnoreCase("true") && !inputValue.equalsIgnoreCase("false")) {
                    throw new IllegalArgumentException(inputValue);
                }
                Boolean parsedValue = Boolean.valueOf(inputValue);

                if (isNonZero(parsedValue ? 1 : 0)) {
                    plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_TOGGLEREVIVES_ENABLED", new String[] { "" });
                    plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_TOGGLEREVIVES_ENABLED");
                }
                else {
                    plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_TOGGLEREVIVES_DISABLED", new String[] { "" });
                    plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_TOGGLEREVIVES_DISABLED");
                }
                if (isNonZero(plugin.getNHandler().getCacheHandler().getLoggerEnabled() ? 1 : 0) && isNonZero(plugin.getNHandler().getCacheHandler().getLogAdminToggleRevives() ? 1 : 0)) {
                    LSCLogger.logUsage(plugin, LSCLogger.getCurrentTimeLogFormat(plugin) + " [ADMIN TOGGLEREVIVES] (Issuer:{1},Value:{2})".replace("{2}", inputValue).replace("{1}", sender.getName()));
                }
                plugin.getNHandler().getCacheHandler().setBeaconsToggled(parsedValue);
            }catch(Exception e) {
                plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_TOGGLEREVIVES_INVALID_INPUT", new String[] { "" });
                plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_TOGGLEREVIVES_INVALID_INPUT");
            }
        } else {
            plugin.getNHandler().getMessageFeedbackHandler().sendMenu(plugin, sender);
        }
    }

    private static void initConstants() {
        toggleConstants = new int[3];
        toggleConstants[0] = ' ' - '\u001f';
        toggleConstants[1] = '\u0000' - '\u0000';
        toggleConstants[2] = ' ' - '\u001e';
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }
}
