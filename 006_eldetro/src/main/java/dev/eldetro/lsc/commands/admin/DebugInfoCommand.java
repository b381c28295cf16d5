/*
 * Prints a block of diagnostics to a sender who holds the debug permission. The block is framed by
 * blank lines and shows the current date, the server software string, the plugin build version,
 * the license user ID, and whether the Polymart field was filled in. Senders without permission
 * get the shared no-permission message and sound instead.
 */
package dev.eldetro.lsc.commands.admin;

import dev.eldetro.license.License;
import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class DebugInfoCommand {

    /**
     * Dates are formatted as day/month/year with zero-padded day and month.
     */
    private DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public void execute(LifestealCore lifestealCore, CommandSender s) throws IOException { // throws: LSCAdminCommands catches it
        if(!s.hasPermission(lifestealCore.getPermHandler().getPermMap().get(LSCPerm.ADMIN_DEBUGINFO))) {
            lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_NOPERMISSION", "");
            lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_NOPERMISSION");
            return;
        }


        // An empty processed line puts a blank line before the header; a matching one closes the
        // block.
        s.sendMessage(IridiumColorAPI.process(""));

        // Debug Information!
        s.sendMessage(IridiumColorAPI.process(lifestealCore.prefix + " &7&oDebug output:"));
        s.sendMessage(IridiumColorAPI.process(""));
        s.sendMessage(IridiumColorAPI.process(" &fDate: &e" + dtf.format(LocalDate.now())));
        s.sendMessage(IridiumColorAPI.process(" &fSoftware: &e" + Bukkit.getVersion()));
        s.sendMessage(IridiumColorAPI.process(" &fBuild: &e" + lifestealCore.getDescription().getVersion()));
        s.sendMessage(IridiumColorAPI.process(" &fLicense: &e" + License.userID));
        // The check is case-insensitive. Text that still equals the literal placeholder reports
        // No, and any other value reports Yes.
        if(License.polymart.equalsIgnoreCase("%%__POLYMART__%%")) {
            s.sendMessage(IridiumColorAPI.process(" &fPolymart: &cNo"));
        } else {
            s.sendMessage(IridiumColorAPI.process(" &fPolymart: &aYes"));
        }
        s.sendMessage(IridiumColorAPI.process(""));
    }
}
