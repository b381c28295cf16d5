// Stand-in for the Polar network plug-in's PolarParty: a party (leader and members) sent to this game server together.
package net.craftigames.polar.server.party.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PolarParty {
    private final UUID leader;
    private final Set<UUID> members = new LinkedHashSet<>();
    private boolean arrived;

    public PolarParty(UUID leader, List<UUID> members) {
        this.leader = leader;
        this.members.add(leader);
        this.members.addAll(members);
    }

    public UUID getLeader() { return leader; }

    public Set<UUID> getMembers() { return new LinkedHashSet<>(members); }

    public boolean isMember(UUID uuid) { return members.contains(uuid); }

    public boolean isArrived() { return arrived; }

    public void setArrived(boolean arrived) { this.arrived = arrived; }

    /** How many of the party play on this server. */
    public int getPlayersPlaying() { return members.size(); }

    /** The members who are on this server. */
    public List<Player> getMembersAsPlayers() {
        List<Player> players = new ArrayList<>();
        for (UUID uuid : members) {
            Player p = Bukkit.getPlayer(uuid);
            if (p != null && p.isOnline()) players.add(p);
        }
        return players;
    }

    public void msg(String message) {
        String text = ChatColor.translateAlternateColorCodes('&', message);
        for (Player p : getMembersAsPlayers()) p.sendMessage(text);
    }

    @Override
    public String toString() { return "PolarParty{leader=" + leader + ", members=" + members + "}"; }
}
