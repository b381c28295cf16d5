// Stand-in for Kingdoms' KingdomPlayer: a player as Kingdoms keeps them (whether they are invading).
package org.kingdoms.constants.player;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.kingdoms.main.Kingdoms;

public class KingdomPlayer {
    private final UUID id;
    private boolean invading;

    public KingdomPlayer(UUID id) { this.id = id; }

    public static KingdomPlayer getKingdomPlayer(Player player) { return Kingdoms.get().getPlayer(player.getUniqueId()); }

    public UUID getId() { return id; }

    public boolean isInvading() { return invading; }

    public void setInvading(boolean invading) { this.invading = invading; }
}
