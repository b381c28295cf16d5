// Stand-in for PvPManager's PlayerCombatLogEvent: a player logged out in combat and is about to be punished.
package me.NoChance.PvPManager.Events;

import me.NoChance.PvPManager.PvPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCombatLogEvent extends Event {
    private final Player player;
    private final PvPlayer pvPlayer;

    public PlayerCombatLogEvent(Player player, PvPlayer pvPlayer) {
        this.player = player;
        this.pvPlayer = pvPlayer;
    }

    public Player getPlayer() { return player; }

    public PvPlayer getPvPlayer() { return pvPlayer; }
}
