/*
 * Places the members of an arriving party onto teams, but only before the game starts and only
 * when no private game is set. A party no larger than the team size goes whole into one team with
 * enough free slots. A larger party is shuffled and cut into full team-sized groups, and each
 * group goes to a team that can hold it. At the end, every member who still has no team is told
 * they could not be placed with a party member.
 */
package net.renmenex.minigames.bedwars.team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.craftigames.polar.server.party.event.PartyArrivedEvent;
import net.craftigames.polar.server.party.model.PolarParty;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.polar.PolarMinigame;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class BedWarsPartyListener implements Listener {

    @EventHandler
    public void onPartyJoined(PartyArrivedEvent e) {
        if (!GameState.isPreGame() || PolarMinigame.getPrivateGame() != null)
            return;

        PolarParty party = e.getParty();

        // A missing party, or one already marked as arrived, is skipped.
        if (party == null || party.isArrived())
            return;

        // A party with exactly one player playing is not placed by this listener.
        if (party.getPlayersPlaying() == 1) {
            return;
        }

        List<Player> players = new ArrayList<>(party.getMembersAsPlayers());

        // The shuffle decides who ends up together when the party is split.
        Collections.shuffle(players); // RANDOM TEAM PLACEMENT

        if (players.size() > BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize()) {
            party.msg(MinigameCore.getPrefix() + "The party will be split up into separate teams.");

            boolean splitting = true;

            // Only full groups are taken. With a team size of 2 and 5 players: 5 ≥ 2 takes two and
            // leaves 3, then 3 ≥ 2 takes two and leaves 1, then 1 < 2 stops. The fifth player gets
            // no team here and receives the closing message.
            while(splitting && !players.isEmpty() && players.size() >= BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize()) {

                List<Player> teamingUp = new ArrayList<>();

                for(int i = 0; i < BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize(); i++) {
                    if(players.size() <= 0) {
                        splitting = false;
                        break;
                    }

                    Player p = players.get(0);
                    teamingUp.add(p);
                    players.remove(0);
                }

                // If no team has enough free slots for this group, its members stay without a team
                // and are caught by the final loop.
                BedWarsTeam team = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamWithSlots(teamingUp.size());

                if(team != null) {
                    for(Player player : teamingUp) {
                        BedUser user = Users.getUser(player, BedUser.class);

                        if(user != null) {

                            StringBuilder builder = new StringBuilder();

                            // Lists the group's other members by name, skipping the recipient,
                            // with ", " after each name.
                            for (Player p : teamingUp) {
                                if(p.getName().equals(user.getName()))
                                    continue;

                                builder.append(p.getName()).append(", ");
                            }

                            String teamDisplay = builder.toString();

                            // Trims the trailing ", ". A group of one yields an empty string, so
                            // the message ends in "with .".
                            if (teamDisplay.length() > 2)
                                teamDisplay = teamDisplay.substring(0, teamDisplay.length() - 2);


                            user.setTeam(team);

                            player.sendMessage(Utils.color(MinigameCore.getPrefix() + "You are placed in team " + team.getColor() + team.getName() + "&7 with " + teamDisplay + "."));
                        }
                    }
                }

                teamingUp.clear();
            }
        } else {
            // The team is sized by the party's playing count, while the loop below assigns every
            // member returned by getMembersAsPlayers.
            BedWarsTeam team = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamWithSlots(party.getPlayersPlaying());

            if (team != null) {
                for (Player u : e.getParty().getMembersAsPlayers()) {
                    BedUser user = Users.getUser(u, BedUser.class);

                    if (user != null) {
                        user.setTeam(team);
                    }
                }

                party.msg(MinigameCore.getPrefix() + "You and your party are now in team " + team.getColor() + team.getName() + "&7.");
            } else {
                party.msg(MinigameCore.getPrefix() + "We could not fit your party in to one team.");
            }
        }

        // Runs for both branches. Any member still without a team, including split-off leftovers,
        // gets the failure message.
        for(Player player : party.getMembersAsPlayers()) {
            BedUser user = Users.getUser(player, BedUser.class);

            if(user != null) {
                if(user.getTeam() == null) {
                    player.sendMessage(Utils.color(MinigameCore.getPrefix() + "We were not able to split you up in a team with a party member. :("));
                }
            }
        }
    }

}
