package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.api.LifestealCoreAPI;
import dev.eldetro.lsc.ndev.handlers.CacheHandler;
import dev.eldetro.lsc.perms.LSCPerm;

import java.util.UUID;

/**
 * Set Subcommand: /lifesteal set [player] [amount] <-s>.
 * Sets a player's hearts. With -s the target is not told.
 */
public class SetCommand extends AdminAmountCommand {

    public SetCommand() {
        super(LSCPerm.ADMIN_SET, "SET");
    }

    @Override
    boolean validAmount(int amount, int hearts, int maxHearts) {
        // From one heart up to the player's maximum.
        return amount >= 1 && amount <= maxHearts;
    }

    @Override
    int apply(LifestealCoreAPI api, UUID targetUUID, int amount, int maxHearts, boolean silent) {
        api.setPlayerHearts(targetUUID, amount);
        return api.getPlayerHearts(targetUUID);
    }

    @Override
    boolean logged(CacheHandler cache) {
        return cache.getLogAdminSet();
    }
}
