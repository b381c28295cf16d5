package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.api.LifestealCoreAPI;
import dev.eldetro.lsc.ndev.handlers.CacheHandler;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.UUID;

/**
 * Add Subcommand: /lifesteal add [player] [amount] <-s>.
 * Gives a player hearts, up to their maximum. With -s the target is not told.
 */
public class AddCommand extends AdminAmountCommand {

    public AddCommand() {
        super(LSCPerm.ADMIN_ADD, "ADD");
    }

    @Override
    boolean validAmount(int amount, int hearts, int maxHearts) {
        // At least one heart, and the player is not at the maximum already.
        return amount >= 1 && hearts < maxHearts;
    }

    @Override
    int apply(LifestealCoreAPI api, UUID targetUUID, int amount, int maxHearts, boolean silent) {
        api.addPlayerHearts(targetUUID, amount);
        return api.getPlayerHearts(targetUUID);
    }

    @Override
    boolean logged(CacheHandler cache) {
        return cache.getLogAdminAdd();
    }
}
