// Stand-in for SimpleClans' ClanPlayer: a player and their clan.
package net.sacredlabyrinth.phaed.simpleclans;

import java.util.UUID;

public class ClanPlayer {
    private final UUID id;
    private final Clan clan;

    public ClanPlayer(UUID id, Clan clan) {
        this.id = id;
        this.clan = clan;
    }

    public UUID getUniqueId() { return id; }

    public Clan getClan() { return clan; }
}
