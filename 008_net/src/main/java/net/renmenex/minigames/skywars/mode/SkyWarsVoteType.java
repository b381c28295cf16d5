package net.renmenex.minigames.skywars.mode;

import java.util.HashMap;
import java.util.Map;

import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.Material;

public enum SkyWarsVoteType {

    NORMAL(11, Material.APPLE, Stats.VOTED_NORMAL, "Normal Mode", "&bNormal", new String[]{
            "",
            "&7In &b&lNormal mode&7 you will",
            "&7play the regular mode.",
            "&7Just a casual SkyWars Game."
    }),
    RUMBLE(15, Material.GOLDEN_APPLE, Stats.VOTED_RUMBLE, "Rumble Mode", "&eRumble", new String[]{
            "",
            "&7In &e&lRumble mode&7 you will",
            "&7play a more chaotic version of SkyWars.",
            "&7Gather crazy items and win the game.",
            "&7Collect &6Rumble Boxes&7 to use a &dGame Changer&7!"
    });


    /**
     * Cached SkyWarsVoteType values.
     */
    public static final SkyWarsVoteType[] CACHE = values();

    /*
    SkyWarsVoteType Object's inventory Slot
     */
    private final int slot;
    /*
    SkyWarsVoteType Object's Material to display.
     */
    private final Material material;
    /*
    SkyWarsVoteType Object's relational Stats pair.
     */
    private final Stats stat;
    /*
    SkyWarsVoteType type name.
     */
    private final String name;
    /*
    SkyWarsVoteType Object's Display Name.
     */
    private final String displayName;
    /*
    SkyWarsVoteType Object's Description seen in the voting menu.
     */
    private final String[] desc;
    /*
    Current SkyWarsVoteType Object's votes.
     */
    private final Map<String,Integer> votes = new HashMap<>();

    /**
     * Get Highest voted {@link SkyWarsVoteType} type.
     * @param addStats whether to add {@link Stats} to online players who voted.
     * @return The Highest voted {@link SkyWarsVoteType} or {@link SkyWarsVoteType#NORMAL} if no votes were cast at all!
     */
    public static SkyWarsVoteType getHighestVoted(boolean addStats) {
        boolean noVotes = true;
        HashMap<SkyWarsVoteType,Integer> gameVotes = new HashMap<>();
        for(SkyWarsVoteType type : SkyWarsVoteType.CACHE) {
            int total = type.getTotal(addStats);
            if(total>0) noVotes = false;
            gameVotes.put(type, total);
        }

        if(noVotes) return NORMAL; // Set normal mode if no votes are counted at all.

        Map.Entry<SkyWarsVoteType, Integer> maxEntry = null;

        for(Map.Entry<SkyWarsVoteType, Integer> entry : gameVotes.entrySet()) {
            if(maxEntry==null || entry.getValue().compareTo(maxEntry.getValue())>0) {
                maxEntry = entry;
            }
        }
        return maxEntry != null ? maxEntry.getKey() : NORMAL;
    }

    /**
     * Remove a vote for a player.
     * @param user The user that's votes need to be cleared.
     */
    public static void removeVotes(SkyUser user) {
        for(SkyWarsVoteType type : CACHE) {
            type.votes.remove(user.getName());
        }
    }

    public static void clearVotes() {
        for (SkyWarsVoteType voteType : CACHE) {
            voteType.votes.clear();
        }
    }

    public void addVote(SkyUser user) {
        removeVotes(user);
        votes.put(user.getName(), user.isDonator() ? user.getRank().getId() : 1);
    }

    /**
     * Sum of the vote weights of online players who voted for this {@link SkyWarsVoteType}.
     * @param addStats Whether to add {@link Stats} to online players who voted for this {@link SkyWarsVoteType}
     */
    private int getTotal(boolean addStats) {
        int total = 0;
        for(Map.Entry<String,Integer> entry : votes.entrySet()) {
            GameUser gameUser = Users.getUser(entry.getKey(), GameUser.class);
            if(gameUser!=null && gameUser.isOnline()) {
                total+=entry.getValue();
                if(addStats) {
                    gameUser.addStat(stat, 1);
                }
            }
        }
        return total;
    }
    public int getTotal() {
        return getTotal(false);
    }

    SkyWarsVoteType(int slot,Material material, Stats stat, String name, String displayName, String[] desc) {
        this.slot = slot;
        this.material = material;
        this.stat = stat;
        this.name = name;
        this.displayName = displayName;
        this.desc = desc;
    }

    public int getSlot() {
        return slot;
    }

    public Material getMaterial() {
        return material;
    }

    public Stats getStat() {
        return stat;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String[] getDesc() {
        return desc;
    }

    public Map<String, Integer> getVotes() {
        return votes;
    }
}
