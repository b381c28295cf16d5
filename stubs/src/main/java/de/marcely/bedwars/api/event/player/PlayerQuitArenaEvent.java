// Stand-in for MBedwars' PlayerQuitArenaEvent: a player left an arena.
package de.marcely.bedwars.api.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerQuitArenaEvent extends PlayerEvent {
    private final String arena;

    public PlayerQuitArenaEvent(Player player, String arena) {
        super(player);
        this.arena = arena;
    }

    public String getArenaName() { return arena; }
}
