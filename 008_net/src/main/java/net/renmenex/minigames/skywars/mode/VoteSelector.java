/*
 * Shows a voting menu with one clickable item per SkyWarsVoteType, placed at that type's slot,
 * whose lore shows the type's current vote total. A click passes through a chain of guards before
 * it records anything: game already in progress, non-donator, active cooldown, and a repeat vote
 * for the same type. An accepted vote goes through SkyWarsVoteType.addVote, which first drops any
 * earlier vote by the same user, and is then remembered in the static currentVote map shared by
 * every VoteSelector. After each accepted vote the menu calls update().
 */
package net.renmenex.minigames.skywars.mode;

import java.util.HashMap;
import java.util.Map;

import net.fenvolix.minigames.api.menu.MenuClick;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.utils.menu.fenvolix.FenvolixMenu;
import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;

public class VoteSelector extends FenvolixMenu {

    /**
     * Represents the current vote cast by a Player.
     */
    private static final Map<String,SkyWarsVoteType> currentVote = new HashMap<>();


    public VoteSelector() {
        super("Vote for game type", 3);
    }

    public void open(SkyUser user) {
        // The handler builds every item again when it runs, so the lore count is getTotal() at
        // that moment, which sums only online voters' weights.
        setUpdateHandler(() -> {
            for (SkyWarsVoteType type : SkyWarsVoteType.CACHE) {
                addMenuClick(new ItemBuilder(type.getMaterial())
                        .setName("&e&l" + type.getName())
                        .addLoreLines(type.getDesc())
                        .addLoreLines("",
                                " &b◆ &fVotes: &c"+type.getTotal(),
                                "",
                                "&e► Click to vote")
                        .toItemStack(), new MenuClick() {
                    @Override
                    public void onItemClick(ClickType t) {
                        // While the state is IN_GAME a click does nothing: no message, no sound,
                        // no vote.
                        if (GameState.getState() == GameState.IN_GAME)
                            return;

                        // Only donators get past this check, so votes cast here are stored with
                        // the rank id as their weight rather than 1.
                        if (!user.isDonator()) {
                            user.msg(MinigameCore.getErrorPrefix() + "Only ranked players can vote for modes. Upgrade your rank at store.example.");
                            user.playSound(Sound.ENDERMAN_TELEPORT);
                            return;
                        }

                        // A positive "voteDelay" value blocks the click; every accepted vote sets
                        // that key to the current time plus 5000 ms below.
                        if (user.getLastTicked("voteDelay") > 0) {
                            user.msg(MinigameCore.getErrorPrefix() + "Please wait before voting again.");
                            user.playSound(Sound.ENDERMAN_TELEPORT);
                            return;
                        }

                        // A repeat vote for the same type is rejected before the cooldown is
                        // stamped, so it neither restarts the delay nor touches the stored vote.
                        if (currentVote.containsKey(user.getName())
                                && currentVote.get(user.getName()) == type) {
                            user.msg(MinigameCore.getErrorPrefix() + "You can not vote for this mode since you already voted for it.");
                            user.playSound(Sound.ENDERMAN_TELEPORT);
                            return;
                        }
                        // The cooldown is stamped only for accepted votes, before the vote itself
                        // is stored.
                        user.setLastTicked("voteDelay", System.currentTimeMillis() + 5000L);
                        type.addVote(user);

                        user.playSound(Sound.ORB_PICKUP);
                        // One entry per player name; put replaces the earlier type, in step with
                        // addVote removing the earlier vote.
                        currentVote.put(user.getName(), type);

                        if (!user.isDisguised()) {
                            // Any type other than NORMAL is announced as Rumble Mode by this
                            // two-way test.
                            MinigameCore.getGameEngine().broadcast(user.getRankPrefix() + user.getName() + " &7voted for " + (type == SkyWarsVoteType.NORMAL ? "&b&lNormal Mode&7." : "&e&lRumble Mode&7."));
                        }
                        update();
                    }
                }, type.getSlot());


            }
        });

        openMenu(user);
    }


    /**
     * Returns the shared map itself, so callers read and change the same entries the click handler
     * uses.
     */
    public static Map<String, SkyWarsVoteType> getCurrentVote() {
        return currentVote;
    }
}
