/*
 * Reloads the plugin for a sender with the reload permission. It regenerates its files, rebuilds
 * its cache, and reports the elapsed time in milliseconds through the COMMAND_RELOAD message and
 * sound.
 */
package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;

public class ReloadCommand {

    public void execute(LifestealCore lifestealCore, CommandSender s) {
        if(!s.hasPermission(lifestealCore.getPermHandler().getPermMap().get(LSCPerm.ADMIN_RELOAD))) {
            lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_NOPERMISSION", "");
            lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_NOPERMISSION");
            return;
        }

        // Track time taken to reload.
        final long startTime = System.nanoTime();

        // Perform reload!
        lifestealCore.generateFiles();
        // cache runs only after generateFiles has returned, and both calls fall inside the timed
        // span.
        lifestealCore.cache();

        // Calculate how long the plugin reload took.
        final long endTime = System.nanoTime();
        final long timeTaken = ((endTime - startTime));
        // The conversion to milliseconds truncates, so 1,900,000 ns is reported as 1 ms, and a
        // reload under 1 ms is reported as 0.
        final int convertedTimeTaken = (int) TimeUnit.NANOSECONDS.toMillis(timeTaken);
        lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_RELOAD", Integer.toString(convertedTimeTaken));
        lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_RELOAD");
    }
}
