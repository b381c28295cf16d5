// Stand-in for SimpleClans' Clan: a clan by tag and the clans it is at war with.
package net.sacredlabyrinth.phaed.simpleclans;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Clan {
    private final String tag;
    private final Set<String> warring = ConcurrentHashMap.newKeySet();

    public Clan(String tag) { this.tag = tag; }

    public String getTag() { return tag; }

    public void addWarringClan(Clan clan) { warring.add(clan.getTag().toLowerCase()); }

    public boolean isWarring(Clan clan) { return clan != null && warring.contains(clan.getTag().toLowerCase()); }
}
