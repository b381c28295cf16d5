/*
 * Applies the BedWars rules to the game's death events and to players who quit mid-game. A death
 * passes through three events in order. onPlayerPreDie strips the victim's drops, gives currency
 * to the killer, and sets RESPAWNING or DIED depending on whether the team's bed is alive.
 * onPlayerDie reads that state to choose normal or final-kill rewards. onPostDeath announces
 * eliminations and redraws every user's scoreboard line for the team. The handlers share team
 * state on BedWarsTeam: whether the bed is alive, the living members and the eliminated flag.
 */
package net.renmenex.minigames.bedwars.listener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.pikacosmetics.killmessages.StatisticKillMessage;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.game.events.GamePlayerDeathEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerPostDeathEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerPreDeathEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerQuitMidGameEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerRespawnEvent;
import net.fenvolix.minigames.core.game.fight.AbstractUserFightHandler;
import net.fenvolix.minigames.core.game.fight.DeathMessageType;
import net.fenvolix.minigames.core.game.fight.UserDeathState;
import net.fenvolix.minigames.core.game.reward.GameReward;
import net.fenvolix.minigames.core.items.talent.bedwars.BedWarsTalents;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;
import net.fenvolix.minigames.core.scoreboard.controller.ScoreboardController;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerFightListener extends AbstractUserFightHandler {

    @EventHandler
    public void onPlayerRespawn(GamePlayerRespawnEvent e) {
        // Respawning is handed to the BedUser; users of other types are ignored.
        BedUser user = Users.getUser(e.getUser(), BedUser.class);
        if (user == null) {
            return;
        }
        user.startRespawning();
    }

    @EventHandler
    public void onQuitHandleBeds(GamePlayerQuitMidGameEvent e) {
        BedUser user = Users.getUser(e.getUser(), BedUser.class);
        if (user == null) return;

        user.damage(1000);
        // This applies only when exactly two teams are still playing. If the quitter's team has at
        // most one living member, its bed is destroyed, so that team's next death counts as final.
        if (BedWarsPlugin.getInstance().getBedWarsTeamManager().getActualPlayingTeams().size() == 2) {
            if (user.getTeam() != null && user.getTeam().getAliveMembers().size() <= 1) {
                user.getTeam().setBedAlive(false, null);
            }
        }

        // Once the bed is gone, every user's scoreboard line for the team is redrawn. A team with
        // a negative scoreboard line has no line and is skipped.
        if (user.getTeam() != null && !user.getTeam().isBedAlive()) {
            for (BedUser u : Users.getUserList(BedUser.class)) {
                if (user.getTeam().getScoreboardLine() < 0) continue;
                FenvolixBoard board = ScoreboardController.getInstance().getScoreboard(u);
                board.setLine(user.getTeam().getScoreboardLine(),
                        user.getTeam().getScoreboardDisplay(u));
            }
        }
    }

    /**
     * Returns a uniform roll in [0, 100), compared below against a talent chance as a percentage.
     * For example, a chance of 25 succeeds for any roll from 0 up to but not including 25.
     */
    private double getChance() {
        return Math.random() * 100;
    }

    @EventHandler
    public void onPlayerPreDie(GamePlayerPreDeathEvent e) {
        BedUser user = Users.getUser(e.getUser(), BedUser.class);
        // Unknown or spectating victims are marked DIED at once, which skips drop and final-kill
        // handling.
        if (user == null || user.isSpectating()) {
            e.setDeathState(UserDeathState.DIED);
            return;
        }

        BedWarsTeam team = user.getTeam();
        boolean isAlive = team.isBedAlive();

        BedUser killer = Users.getUser(e.getKiller(), BedUser.class);

        // Runs when there is no killer or the killer is not spectating; a spectating killer leaves
        // the drops untouched.
        if (killer == null || !killer.isSpectating()) {

            Iterator<ItemStack> drops = e.getDrops().iterator();

            Map<Material, Integer> valuable = new HashMap<>();
            // Every non-air drop is removed from the event, so the victim drops nothing directly.
            // Only currency materials are totalled per material: stacks of 3 and 5 of one currency
            // become one entry of 8.
            while (drops.hasNext()) {
                ItemStack i = drops.next();
                if (i == null || i.getType() == Material.AIR) continue;
                drops.remove();

                Currency currency = Currency.fromMaterial(i.getType());
                if (currency != null) {
                    valuable.put(i.getType(), valuable.getOrDefault(i.getType(), 0) + i.getAmount());
                }
            }

            for (Map.Entry<Material, Integer> entry : valuable.entrySet()) {
                Currency currency = Currency.fromMaterial(entry.getKey());
                int amount = entry.getValue();
                // Currencies flagged giveOnKill go straight into the killer's inventory with a
                // chat notice. With no killer they drop at the victim's location, but only above Y
                // 0, so nothing is spawned below the world.
                if (currency != null && currency.giveOnKill()) {
                    if (killer != null) {
                        killer.getInventory().addItem(currency.getItemDrop(amount));
                        killer.msg(currency.getColor() + "+ " + currency.getDisplayFor(amount));
                    } else if (user.getLocation().getY() > 0) {
                        user.getWorld().dropItemNaturally(user.getLocation(), currency.getItemDrop(amount));
                    }
                }
            }

            // A death after the bed is gone is a final death. The killer gets a final kill and
            // mission progress, and the victim gets a FINAL_DEATHS stat.
            if (!isAlive) {
                if (killer != null) {
                    killer.addFinalKills(1);

                    killer.addProgress(MissionJob.BEDWARS_FINAL_KILL, 1);

                    if (killer.isTalentActive(BedWarsTalents.SECOND_BREATH)) {
                        // Second Breath grants Regeneration II for 60 ticks (3 seconds) when the
                        // roll falls under the chance of the talent's level.
                        if (getChance() < killer.getTalentLevel(BedWarsTalents.SECOND_BREATH).getChance()) {
                            killer.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 1));
                        }
                    }
                }
                user.addStat(Stats.FINAL_DEATHS, 1);
            }
        }

        // onPlayerDie reads this state to tell a final kill from a normal one.
        e.setDeathState(isAlive ? UserDeathState.RESPAWNING : UserDeathState.DIED);
    }


    @EventHandler
    public void onPlayerDie(GamePlayerDeathEvent e) {
        e.setDeathMessageType(DeathMessageType.TEAM_COLOR);

        // The user looked up here is the killer. Unknown or spectating killers leave the rewards
        // unchanged.
        BedUser user = Users.getUser(e.getKiller(), BedUser.class);
        if (user == null || user.isSpectating()) return;

        boolean finalKill = e.getDeathState() == UserDeathState.DIED;

        // When the killer is rejoining, the kill message is hidden.
        if (BedWarsPlugin.getInstance().getRejoinManager().isRejoining(user)) {
            e.setShowKillMessage(false);
        }

        e.setShowKillEffect(true);
        // Brain rewards and brain drops are turned off for every kill in this mode.
        e.setGiveBrainReward(false);
        e.setBrainDropChance(0);

        // DIED from onPlayerPreDie means the bed was already gone, so the final-kill coin and
        // experience rewards apply.
        if (finalKill) {
            e.addRewards(GameReward.COINS_PER_FINAL_KILL, GameReward.EXP_PER_FINAL_KILL);
        } else {
            e.addRewards(GameReward.COINS_PER_KILL, GameReward.EXP_PER_KILL);
        }

    }

    @EventHandler
    public void onPostDeath(GamePlayerPostDeathEvent e) {
        BedUser user = Users.getUser(e.getUser(), BedUser.class);
        if (user == null) return;

        BedWarsTeam team = user.getTeam();
        // Nothing is done while the bed stands, because the player will respawn.
        if (team.isBedAlive()) return;

        IngameUser killer = e.getKiller();

        // When the whole team is down and not yet flagged, the team elimination is broadcast and
        // setEliminated stops it repeating on later deaths. The player's own line is announced
        // only when the killer is a BedUser with a StatisticKillMessage.
        if (team.getPlayersAlive().size() == 0 && !team.isEliminated()) {
            if (killer instanceof BedUser && killer.getSelectedKillMessage() instanceof StatisticKillMessage) {
                announceElimination(user, team, killer);
            }
            for (BedUser users : Users.getUserList(BedUser.class)) {
                users.msg("&c⚠ &7Team " + team.getDisplayName() + " &7has been eliminated from the game!");
            }
            team.setEliminated(true);


        } else {
            // Otherwise only this player is out; the team's scoreboard line is redrawn for
            // everyone 5 ticks later rather than at once.
            announceElimination(user, team, killer);
            Schedulers.runTaskLater(() -> {
                for (BedUser on : Users.getUserList(BedUser.class)) {
                    on.getFenvolixBoard().setLine(team.getScoreboardLine(), team.getScoreboardDisplay(on));
                }
            }, 5);
        }

        // A team that is no longer alive has its line redrawn at once for every user.
        if (!team.isAlive()) {
            for (BedUser users : Users.getUserList(BedUser.class)) {
                users.getFenvolixBoard().setLine(team.getScoreboardLine(), team.getScoreboardDisplay(users));
            }
        }

        // Drops are cleared again here, after onPlayerPreDie has already moved the currency.
        e.getDrops().clear();
    }

    private void announceElimination(BedUser user, BedWarsTeam team, IngameUser killer) {
        String killerName;
        // With no killer the message ends "eliminated from the game!". Otherwise it names the
        // killer in their team colour and, with a StatisticKillMessage, adds "#" and their
        // formatted total of final kills.
        if (killer == null) {
            killerName = "from the game!";
        } else {
            killerName =
                    "by " + killer.getTeam().getColor() + killer.getDisplayName() +
                            (killer.getSelectedKillMessage() instanceof StatisticKillMessage ? " &e#" + Utils.format(((BedUser) killer).getTotalFinalKills()) : "");
        }

        for (BedUser users : Users.getUserList(BedUser.class)) {
            users.msg("&c⚠ " + team.getColor() + user.getDisplayName() + " &7has been eliminated " + killerName);
        }
    }

}
