package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.api.LifestealCoreAPI;
import dev.eldetro.lsc.ndev.handlers.CacheHandler;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.UUID;

/**
 * Remove Subcommand: /lifesteal remove [player] [amount] <-s>.
 * Takes hearts from a player; at the minimum they are eliminated (without the broadcast when silent). With -s the target is not told.
 */
public class RemoveCommand extends AdminAmountCommand {

    public RemoveCommand() {
        super(LSCPerm.ADMIN_REMOVE, "REMOVE");
    }

    @Override
    boolean validAmount(int amount, int hearts, int maxHearts) {
        // At least one heart, and no more than the player has.
        return amount >= 1 && amount <= hearts;
    }

    @Override
    int apply(LifestealCoreAPI api, UUID targetUUID, int amount, int maxHearts, boolean silent) {
        api.removePlayerHearts(targetUUID, amount, silent);
        return api.getPlayerHearts(targetUUID);
    }

    @Override
    boolean logged(CacheHandler cache) {
        return cache.getLogAdminRemove();
    }
}
