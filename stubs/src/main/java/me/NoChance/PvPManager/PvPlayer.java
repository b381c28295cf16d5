// Stand-in for PvPManager's PvPlayer: a player as PvPManager sees them in combat.
package me.NoChance.PvPManager;

import org.bukkit.entity.Player;

public class PvPlayer {
    private final Player player;
    private final PvPlayer enemy;

    public PvPlayer(Player player, PvPlayer enemy) {
        this.player = player;
        this.enemy = enemy;
    }

    public Player getPlayer() { return player; }

    /** The last player this one fought, or null. */
    public PvPlayer getEnemy() { return enemy; }

    public boolean isInCombat() { return enemy != null; }
}
