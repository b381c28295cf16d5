// Stand-in for CombatLogX's PlayerPunishEvent: a player who left combat by quitting is about to be punished.
package com.github.sirblobman.combatlogx.api.event;

import com.github.sirblobman.combatlogx.api.object.UntagReason;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerPunishEvent extends Event implements Cancellable {
    private final Player player;
    private final UntagReason reason;
    private final List<Entity> previousEnemies;
    private boolean cancelled;

    public PlayerPunishEvent(Player player, UntagReason reason, List<Entity> previousEnemies) {
        this.player = player;
        this.reason = reason;
        this.previousEnemies = new ArrayList<>(previousEnemies);
    }

    public Player getPlayer() { return player; }

    public UntagReason getPunishReason() { return reason; }

    /** The enemies the player had, the last one last. */
    public List<Entity> getPreviousEnemies() { return new ArrayList<>(previousEnemies); }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
