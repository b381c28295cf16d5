package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;

import org.bukkit.command.CommandSender;

/**
 * Version Subcommand.
 * Allows administrators to display the update/version message.
 */
@SuppressWarnings("all")
public class VersionCommand {

    //Index and size constants used by this command
    private static int[] versionConstants;
    static { initConstants(); }

    /**
     * Executes the subcommand.
     *
     * @param plugin Instance of the plugin.
     * @param sender Executor of the command.
     */
    public void execute(LifestealCore plugin, CommandSender sender) {
        if(isZero(sender.hasPermission(plugin.getPermHandler().getPermMap().get(LSCPerm.ADMIN_VERSION)) ? 1 : 0)) {
            plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_NOPERMISSION", new String[] { "" });
            plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_NOPERMISSION");
            return;
        }

        plugin.getNHandler().getUpdateHandler().sendUpdateMessage(plugin, sender, versionConstants[1] != 0);
    }

    private static void initConstants() {
        versionConstants = new int[2];
        versionConstants[0] = ' ' - '\u001f';
        versionConstants[1] = '\u0000' - '\u0000';
    }

    private static boolean isZero(int a) {
        return a == 0;
    }
}
