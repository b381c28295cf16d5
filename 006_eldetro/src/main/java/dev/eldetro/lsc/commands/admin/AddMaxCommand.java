package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.api.LifestealCoreAPI;
import dev.eldetro.lsc.ndev.handlers.CacheHandler;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.UUID;

/**
 * AddMax Subcommand: /lifesteal addmax [player] [amount] <-s>.
 * Raises a player's maximum hearts. With -s the target is not told.
 */
public class AddMaxCommand extends AdminAmountCommand {

    public AddMaxCommand() {
        super(LSCPerm.ADMIN_ADDMAX, "ADDMAX");
    }

    @Override
    boolean validAmount(int amount, int hearts, int maxHearts) {
        // At least one heart.
        return amount >= 1;
    }

    @Override
    int apply(LifestealCoreAPI api, UUID targetUUID, int amount, int maxHearts, boolean silent) {
        api.setPlayerMaxHearts(targetUUID, maxHearts + amount);
        return api.getPlayerMaxHearts(targetUUID);
    }

    @Override
    boolean logged(CacheHandler cache) {
        return cache.getLogAdminAddMax();
    }
}
