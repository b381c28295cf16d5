/*
 * Simulates a player killing another player. The killer and victim names come from args[1] and
 * args[2], and args[0] is not read here. A custom LSCPlayerByPlayerDeathEvent is fired for the
 * pair, then the victim's health is set to zero. A length of 1 or 2 reports the missing name. A
 * length of 3 runs the kill once both players are online. Any other length, including zero or more
 * than three, shows the admin menu.
 */
package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.api.LSCPlayerByPlayerDeathEvent;
import dev.eldetro.lsc.perms.LSCPerm;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ManualKillCommand {

    public void execute(LifestealCore lifestealCore, CommandSender s, String[] args) {
        if(!s.hasPermission(lifestealCore.getPermHandler().getPermMap().get(LSCPerm.ADMIN_MANUALKILL))) {
            lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_NOPERMISSION", "");
            lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_NOPERMISSION");
            return;
        }

        // One argument means only the subcommand token was given, so the killer name is missing.
        if(args.length == 1) {
            lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_MANUALKILL_NO_KILLER", "");
            lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_MANUALKILL_NO_KILLER");
            return;
        }

        if(args.length == 2) {
            lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_MANUALKILL_NO_VICTIM", "");
            lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_MANUALKILL_NO_VICTIM");
            return;
        }

        if(args.length == 3) {
            final String killerName = args[1];
            final String victimName = args[2];

            // A null from Bukkit.getPlayer means no online player matched the name. The killer is
            // checked first, so if both players are offline, only the killer message is sent.
            if(Bukkit.getPlayer(killerName) == null) {
                lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_MANUALKILL_OFFLINE_KILLER", killerName);
                lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_MANUALKILL_OFFLINE_KILLER");
                return;
            }

            if(Bukkit.getPlayer(victimName) == null) {
                lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_MANUALKILL_OFFLINE_VICTIM", victimName);
                lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_MANUALKILL_OFFLINE_VICTIM");
                return;
            }

            // Both players are looked up again here. If the two names resolve to the same player,
            // that player is passed as both victim and killer.
            final Player victim = Bukkit.getPlayer(victimName);
            final Player killer = Bukkit.getPlayer(killerName);

            // callEvent dispatches the event to listeners synchronously, so they all run before
            // the victim's health is set to zero below.
            final LSCPlayerByPlayerDeathEvent event = new LSCPlayerByPlayerDeathEvent(victim, killer);
            Bukkit.getPluginManager().callEvent(event);
            victim.setHealth(0D);

            // The names come from the resolved Player objects, victim first and then killer, so
            // the reply shows the actual player names rather than the typed text.
            lifestealCore.getNHandler().getMessageFeedbackHandler().sendMessage(lifestealCore, s, "COMMAND_MANUALKILL_SUCCESS", victim.getName(), killer.getName());
            lifestealCore.getNHandler().getSoundFeedbackHandler().playSound(lifestealCore, s, "COMMAND_MANUALKILL_SUCCESS");
            return;
        }

        lifestealCore.getNHandler().getMessageFeedbackHandler().sendMenu(lifestealCore, s);
    }
}
