/*
 * Sends the admin menu through the feedback handler to senders holding the base admin permission;
 * other senders get the no-permission message and sound.
 */
package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;

import org.bukkit.command.CommandSender;

public class HelpCommand {

    public void execute(LifestealCore lifestealCore, CommandSender s) {
        if(!s.hasPermission(lifestealCore.getPermHandler().getPermMap().get(LSCPerm.ADMIN))) {
            lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_NOPERMISSION", "");
            lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_NOPERMISSION");
            return;
        }

        lifestealCore.getNHandler().getMessageFeedbackHandler().sendMenu(lifestealCore, s);
    }
}
