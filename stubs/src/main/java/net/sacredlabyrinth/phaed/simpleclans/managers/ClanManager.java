// Stand-in for SimpleClans' ClanManager: the clans and their players.
package net.sacredlabyrinth.phaed.simpleclans.managers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.sacredlabyrinth.phaed.simpleclans.Clan;
import net.sacredlabyrinth.phaed.simpleclans.ClanPlayer;

import org.bukkit.entity.Player;

public class ClanManager {
    private final Map<String, Clan> clans = new ConcurrentHashMap<>();
    private final Map<UUID, ClanPlayer> players = new ConcurrentHashMap<>();

    public Clan create(String tag, Player leader) {
        Clan clan = new Clan(tag);
        clans.put(tag.toLowerCase(), clan);
        players.put(leader.getUniqueId(), new ClanPlayer(leader.getUniqueId(), clan));
        return clan;
    }

    public Clan getClan(String tag) { return clans.get(tag.toLowerCase()); }

    /** The player as a clan member, or null when in no clan. */
    public ClanPlayer getClanPlayer(Player player) { return players.get(player.getUniqueId()); }
}
