/*
 * Lets a player bind the beacon item in their hand to a named player by replacing it with a
 * rebuilt item that carries that player's name and UUID. Tab completion offers one placeholder
 * suggestion for the first argument, and only to senders with the bind permission. execute runs
 * its checks in order: player sender, permission, exactly one argument, a held beacon that is not
 * yet bound, and a known UUID for the name. Each failed check sends a message and plays a sound
 * under the same key. Every path returns false, including success.
 */
package dev.eldetro.lsc.commands;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.items.ItemBuilder;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LSCPlayerBeaconBindCommand extends BukkitCommand {

    /**
     * A fixed suggestion list holding the literal "player", built once in the constructor and
     * returned as is for the first argument.
     */
    private List<String> playerSuggestions;

    public LSCPlayerBeaconBindCommand(String name) {
        super(name);

        playerSuggestions = new ArrayList<>(Arrays.asList("player"));
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {

        // The permission node is looked up through the handler's map by LSCPerm key, the same key
        // execute checks. A sender without it gets null instead of suggestions.
        if(!sender.hasPermission(LifestealCore.getInstance().getPermHandler().getPermMap().get(LSCPerm.USER_COMMAND_BEACONBIND))) return null;

        // Suggestions exist only while the first argument is typed; any other count gives null.
        switch (args.length) {
            case 1: return playerSuggestions;
            default: return null;
        }
    }

    @Override
    public boolean execute(CommandSender s, String alias, String[] args) {
        // Non-player senders such as the console get false with no message, since the command
        // needs an inventory.
        if(!(s instanceof Player)) return false;
        final Player p = (Player) s;

        // Failed checks send feedback to p, while the UUID and success branches send it to s,
        // which is the same object here.
        if(!p.hasPermission(LifestealCore.getInstance().getPermHandler().getPermMap().get(LSCPerm.USER_COMMAND_BEACONBIND))) {
            LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendMessage(LifestealCore.getInstance(), p, "COMMAND_BIND_NOPERMISSION", "");
            LifestealCore.getInstance().getNHandler().getSoundFeedbackHandler().playSound(LifestealCore.getInstance(), p, "COMMAND_BIND_NOPERMISSION");
            return false;
        }

            // Only exactly one argument goes on to binding; zero or two or more arguments fall to
            // the syntax message.
            switch (args.length) {
                case 1:

                    final ItemStack item = p.getInventory().getItemInHand();

                    // A null hand and a non-beacon item both report COMMAND_BIND_NO_BEACON, so the
                    // player sees no difference between them.
                    if(item == null) {
                        LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendMessage(LifestealCore.getInstance(), p, "COMMAND_BIND_NO_BEACON", "");
                        LifestealCore.getInstance().getNHandler().getSoundFeedbackHandler().playSound(LifestealCore.getInstance(), p, "COMMAND_BIND_NO_BEACON");
                        return false;
                    }

                    if(!LifestealCore.getInstance().getAPI().isBeaconItem(item)) {
                        LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendMessage(LifestealCore.getInstance(), p, "COMMAND_BIND_NO_BEACON", "");
                        LifestealCore.getInstance().getNHandler().getSoundFeedbackHandler().playSound(LifestealCore.getInstance(), p, "COMMAND_BIND_NO_BEACON");
                        return false;
                    }

                    // A beacon that is already bound is refused, so this command never overwrites
                    // an existing binding.
                    if(LifestealCore.getInstance().getAPI().isBeaconBoundToPlayer(item)) {
                        LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendMessage(LifestealCore.getInstance(), p, "COMMAND_BIND_ALREADY_BOUND", "");
                        LifestealCore.getInstance().getNHandler().getSoundFeedbackHandler().playSound(LifestealCore.getInstance(), p, "COMMAND_BIND_ALREADY_BOUND");
                        return false;
                    }

                    final String playerName = args[0];
                    // A null result is treated as an unknown player. The typed name is passed as
                    // the message argument so the reply can show it.
                    final UUID uuidFinal = LifestealCore.getInstance().getNUtils().fetchSavedUUID(playerName);

                    if(uuidFinal == null) {
                        LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendMessage(LifestealCore.getInstance(), s, "COMMAND_BIND_INVALID_PLAYER", playerName);
                        LifestealCore.getInstance().getNHandler().getSoundFeedbackHandler().playSound(LifestealCore.getInstance(), s, "COMMAND_BIND_INVALID_PLAYER");
                        return false;
                    }

                    // The new item keeps the old tier and the held amount. A held stack of
                    // several beacons is therefore replaced by an equal stack of bound beacons.
                    p.getInventory().setItemInHand(ItemBuilder.buildItem(LifestealCore.getInstance(), LifestealCore.getInstance().getAPI().getBeaconItemTier(item), item.getAmount(), "beacon", playerName, uuidFinal.toString(), "item"));
                    // The success message is sent after the hand item is replaced, and the typed
                    // name fills in its placeholder.
                    LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendMessage(LifestealCore.getInstance(), s, "COMMAND_BIND_SUCCESS", playerName);
                    LifestealCore.getInstance().getNHandler().getSoundFeedbackHandler().playSound(LifestealCore.getInstance(), s, "COMMAND_BIND_SUCCESS");
                    break;
                default:
                    LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendMessage(LifestealCore.getInstance(), p, "COMMAND_BIND_INVALID_SYNTAX", "");
                    LifestealCore.getInstance().getNHandler().getSoundFeedbackHandler().playSound(LifestealCore.getInstance(), p, "COMMAND_BIND_INVALID_SYNTAX");
                    return false;
        }

        // Success also ends here with false, so callers cannot tell success from failure by the
        // return value.
        return false;
    }
}
