// Stand-in for the Bukkit API class of that name: a player dyes a sheep.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class SheepDyeWoolEvent extends EntityEvent implements Cancellable {
    private final Player player;

    public SheepDyeWoolEvent(Entity sheep, Player player) {
        super(sheep);
        this.player = player;
    }

    public Player getPlayer() { return player; }

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
