package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.api.LifestealCoreAPI;
import dev.eldetro.lsc.ndev.handlers.CacheHandler;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.UUID;

/**
 * RemMax Subcommand: /lifesteal remmax [player] [amount] <-s>.
 * Lowers a player's maximum hearts; hearts above it are lowered to it. With -s the target is not told.
 */
public class RemMaxCommand extends AdminAmountCommand {

    public RemMaxCommand() {
        super(LSCPerm.ADMIN_REMMAX, "REMMAX");
    }

    @Override
    boolean validAmount(int amount, int hearts, int maxHearts) {
        // At least one heart, and the maximum keeps at least one.
        return amount >= 1 && maxHearts - amount >= 1;
    }

    @Override
    int apply(LifestealCoreAPI api, UUID targetUUID, int amount, int maxHearts, boolean silent) {
        api.setPlayerMaxHearts(targetUUID, maxHearts - amount);
        return api.getPlayerMaxHearts(targetUUID);
    }

    @Override
    boolean logged(CacheHandler cache) {
        return cache.getLogAdminRemMax();
    }
}
