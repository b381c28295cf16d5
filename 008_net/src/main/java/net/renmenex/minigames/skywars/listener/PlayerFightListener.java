/*
 * Sets the SkyWars outcome of the core game's death, assist and mid-game quit events. It drops the
 * dying user's items, grants kill rewards and picks the death-message style, and updates
 * scoreboard lines. It also removes the dead player's tamed animals and, once per game, hands
 * Player Trackers to survivors when three teams remain. That once-per-game flag is static and is
 * reset only by cleanup.
 */
package net.renmenex.minigames.skywars.listener;

import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.common.PlayerTracker;
import net.fenvolix.minigames.core.game.events.GamePlayerAssistEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerDeathEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerPostDeathEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerPreDeathEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerQuitMidGameEvent;
import net.fenvolix.minigames.core.game.fight.AbstractUserFightHandler;
import net.fenvolix.minigames.core.game.fight.DeathMessageType;
import net.fenvolix.minigames.core.game.fight.UserDeathState;
import net.fenvolix.minigames.core.game.reward.GameReward;
import net.fenvolix.minigames.util.Schedulers;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Tameable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.inventory.ItemStack;

public class PlayerFightListener extends AbstractUserFightHandler {

    @EventHandler
    public void onPlayerPreDie(GamePlayerPreDeathEvent e) {
        SkyUser user = Users.getUser(e.getUser(), SkyUser.class);
        // Untracked or spectating victims are marked DIED without dropping anything.
        if (user == null || user.isSpectating()) {
            e.setDeathState(UserDeathState.DIED);
            return;
        }
        SkyUser killer = Users.getUser(e.getKiller(), SkyUser.class);

        // Every tracked victim is marked DIED, and each drop from the event is spawned naturally
        // at the victim's location.
        e.setDeathState(UserDeathState.DIED);

        for (ItemStack drop : e.getDrops()) {
            user.getWorld().dropItemNaturally(user.getLocation(), drop);
        }
    }

    @EventHandler
    public void onPlayerDie(GamePlayerDeathEvent e) {
        // The death-message style is set for every death, before the killer is checked.
        e.setDeathMessageType(DeathMessageType.RELATION_COLOR);

        SkyUser user = Users.getUser(e.getKiller(), SkyUser.class);
        // Kill effect and per-kill coins and experience apply only when the killer is a tracked,
        // non-spectating user; the brain reward is turned off in that case.
        if (user == null || user.isSpectating()) {
            return;
        }
        e.setShowKillEffect(true);
        e.setGiveBrainReward(false);
        e.addRewards(GameReward.COINS_PER_KILL, GameReward.EXP_PER_KILL);
    }

    @EventHandler
    public void onGamePlayerAssist(GamePlayerAssistEvent e) {
        if (e.getUser() == null) {
            return;
        }
        e.getUser().getFenvolixBoard().setLine(6, "&fAssists: &b" + e.getUser().getAssists(true));
    }

    @EventHandler
    public void onPostDeath(GamePlayerPostDeathEvent e) {
        SkyUser user = Users.getUser(e.getUser(), SkyUser.class);
        if (user == null) {
            return;
        }
        for (SkyUser p : Users.getUserList(SkyUser.class)) {
            p.getFenvolixBoard().setLine(2, "&f" + (MinigameCore.getTeamManager().getTeamType() == GType.SOLO ? "Players" : "Teams") + " left: &d" + MinigameCore.getTeamManager().getTeamsAlive().size());
        }

        if (e.getKiller() != null) {
            e.getKiller().getFenvolixBoard().setLine(7, "&fKills: &a" + e.getKiller().getKills(true));
        }

        try {
            // Removes any tamed entity in the victim's world whose owner name matches the victim's
            // name, ignoring case. An exception is printed and does not stop the tracker logic
            // that follows.
            for (LivingEntity entity : user.getWorld().getLivingEntities()) {
                if (entity instanceof Tameable) {
                    if (((Tameable) entity).getOwner() != null) {
                        if (((Tameable) entity).getOwner().getName().equalsIgnoreCase(user.getName())) {
                            entity.remove();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Fires when exactly three teams remain; the flag is set at once so later deaths in the
        // same game do not repeat it.
        if (MinigameCore.getTeamManager().getTeamsAlive().size() == 3 && !trackerGiven) {
            trackerGiven = true;
            // Twenty ticks later, each non-spectating user with an online player gets the message,
            // a level-up sound and a tracker. The message says "players" when team size is 1,
            // otherwise "teams".
            Schedulers.runTaskLater(() -> {
                for (SkyUser u : Users.getUserList(SkyUser.class)) {
                    if (!u.isSpectating() && u.getPlayer() != null) {
                        u.msg(MinigameCore.getPrefix() + "&7You received a Player Tracker because there is only 2 other " + (MinigameCore.getTeamManager().getTeamSize() == 1 ? "players" : "teams") + " left");
                        u.playSound(Sound.LEVEL_UP);
                        PlayerTracker.giveTracker(u);
                    }
                }
            }, 20L);
        }

    }

    /**
     * Static, so the state is shared by all instances and persists between games until cleanup
     * clears it.
     */
    private static boolean trackerGiven = false;

    /**
     * LOWEST priority makes Bukkit run this handler before other handlers of the same event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerQuit(GamePlayerQuitMidGameEvent e) {
        SkyUser user = Users.getUser(e.getUser(), SkyUser.class);
        if (user == null || user.isSpectating()) {
            return;
        }
        // A quitting non-spectator takes 10000 damage; untracked and spectating users are left
        // alone.
        user.damage(10000);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        trackerGiven = false;
    }
}
