package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.api.LifestealCoreAPI;
import dev.eldetro.lsc.ndev.handlers.CacheHandler;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.UUID;

/**
 * SetMax Subcommand: /lifesteal setmax [player] [amount] <-s>.
 * Sets a player's maximum hearts; hearts above it are lowered to it. With -s the target is not told.
 */
public class SetMaxCommand extends AdminAmountCommand {

    public SetMaxCommand() {
        super(LSCPerm.ADMIN_SETMAX, "SETMAX");
    }

    @Override
    boolean validAmount(int amount, int hearts, int maxHearts) {
        // At least one heart.
        return amount >= 1;
    }

    @Override
    int apply(LifestealCoreAPI api, UUID targetUUID, int amount, int maxHearts, boolean silent) {
        api.setPlayerMaxHearts(targetUUID, amount);
        return api.getPlayerMaxHearts(targetUUID);
    }

    @Override
    boolean logged(CacheHandler cache) {
        return cache.getLogAdminSetMax();
    }
}
