/*
 * A repeating task applies the area effects of team upgrades while the game is in progress. For
 * each registered team, it first refreshes the heal effect on living members near the team spawn.
 * Then, if either trap is armed, it looks for one enemy near the bed and fires the armed traps on
 * that enemy and on other-team users close to them. Upgrade levels are copied into locals before
 * any trap fires. Later calls in the same pass therefore use those copies, even though each trap's
 * onEffect calls resetUpgrade on the team.
 */
package net.renmenex.minigames.bedwars.upgrades.listener;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.util.Schedulers;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;

import org.bukkit.GameMode;
import org.bukkit.Location;

public class UpgradeListener {

    public UpgradeListener() {

        Schedulers.runTaskTimer(() -> {

            // In any state other than IN_GAME, each run returns at once and applies nothing.
            if(GameState.getState() != GameState.IN_GAME) return;

            for(BedWarsTeam team : MinigameCore.getTeamManager(BedUser.class, BedWarsTeam.class).getRegisteredTeams().values()) {

                final Location bed = team.getBedLocation();
                final Location spawn = team.getSpawnLocation();

                // Each local is zero or less when the team has not bought, or no longer holds,
                // that upgrade.
                int FATIGUE = team.getUpgradeLevel(UpgradeType.FATIGUE);
                int ITS_A_TRAP = team.getUpgradeLevel(UpgradeType.ITS_A_TRAP);
                int HEAL = team.getUpgradeLevel(UpgradeType.HEAL);

                if(HEAL >= 1) {
                    for(BedUser user : team.getAliveMembers()) {
                        if(user.getGameMode() == GameMode.SPECTATOR || user.isSpectating()) continue;
                        // within 12.5 blocks of the team spawn
                        if(user.getLocation().distanceSquared(spawn) < 156.25) {
                            // onEffect receives null as the team here, so whatever upgrade is
                            // mapped to HEAL must not use that argument.
                            UpgradeType.HEAL.getUpgrade().onEffect(user, null, HEAL);
                        }
                    }
                }

                // Teams with no armed trap skip the enemy scan entirely. Only the heal step above
                // runs for them.
                if(FATIGUE < 1 && ITS_A_TRAP < 1) continue;

                // The scan covers all users, not just enemies. Spectators, users without a team
                // and this team's own members are filtered out one by one below.
                users:
                for(BedUser user : Users.getUserList(BedUser.class)) {
                    if (user.isSpectating() || user.getGameMode() == GameMode.SPECTATOR) continue;
                    if(user.getTeam() == null) continue;
                    if(user.getTeam().getTeamID().equals(team.getTeamID())) continue;

                    // only enemies within 8 blocks of the bed trigger the traps
                    if(user.getLocation().distanceSquared(bed) > 64) continue;

                    if(FATIGUE >= 1) {
                        UpgradeType.FATIGUE.getUpgrade().onEffect(user, team, FATIGUE);

                        // Nearby users not on this team are hit as well. A teamless nearby user
                        // also counts, since team.equals(null) is false under the equals contract.
                        for(BedUser nearby : user.getNearbyUser(3, 3, 3, BedUser.class)) {
                            if(nearby.isSpectating()) continue;
                            BedWarsTeam nearbyTeam = nearby.getTeam();
                            if(!team.equals(nearbyTeam)) {
                                UpgradeType.FATIGUE.getUpgrade().onEffect(nearby, team, FATIGUE);
                            }
                        }
                    }

                    if(ITS_A_TRAP >= 1) {
                        UpgradeType.ITS_A_TRAP.getUpgrade().onEffect(user, team, ITS_A_TRAP);
                        team.doWeeWoo();

                        for(BedUser nearby : user.getNearbyUser(3, 3, 3, BedUser.class)) {
                            if(nearby.isSpectating()) continue;
                            if(team.equals(nearby.getTeam())) continue;
                            UpgradeType.ITS_A_TRAP.getUpgrade().onEffect(nearby, team, ITS_A_TRAP);
                        }
                    }
                    // The scan ends after the first enemy found inside the bed radius. With two
                    // enemies at the bed, only the first one listed triggers the traps in this
                    // pass.
                    break users;
                }
            }

        }, 10L, 10L);
    }
}
