// Stand-in for MBedwars' PlayerJoinArenaEvent: a player is joining an arena.
package de.marcely.bedwars.api.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class PlayerJoinArenaEvent extends PlayerEvent implements Cancellable {
    private final String arena;
    private boolean cancelled;

    public PlayerJoinArenaEvent(Player player, String arena) {
        super(player);
        this.arena = arena;
    }

    public String getArenaName() { return arena; }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
