// Stand-in for NotBounties' BountyManager: whether a player has a bounty (standin.plugins.NotBountiesPlugin keeps them).
package me.jadenp.notbounties.utils;

import java.util.UUID;

import standin.plugins.NotBountiesPlugin;

public final class BountyManager {
    private BountyManager() {
    }

    public static boolean hasBounty(UUID id) { return NotBountiesPlugin.instance().bounties().containsKey(id); }
}
