/*
 * Builds and looks up the Bed Wars teams from the game config, and supplies the chat formats for
 * global and team chat. init() reads one spawn entry per team id, and setTeamLocations() registers
 * a team only when its spawn and both bed halves resolve. Players move between teams through
 * setTeam(), either from the team selector menu or from other callers, which keeps the user's team
 * reference and the team's member list in step. The rest of the class answers queries over the
 * registered teams: which are alive or playing, which have room, whose bed is nearest, and who has
 * the most final kills.
 */
package net.renmenex.minigames.bedwars.team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.syneren.minigames.bedwars.core.util.BedUtils;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.game.team.TeamColor;
import net.fenvolix.minigames.core.game.team.TeamManager;
import net.fenvolix.minigames.core.game.team.listener.TeamChatFormatter;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.menu.fenvolix.FenvolixMenu;
import net.fenvolix.minigames.util.logging.Logger;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.handler.GameEndCheck;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;

public class BedWarsTeamManager extends TeamManager<BedUser, BedWarsTeam> implements TeamChatFormatter {

    /**
     * Inventory slots for the team selector items: two rows of four, every other slot, in 9-wide
     * rows (10 to 16 and 19 to 25).
     */
    private int[] teamSlots = {10, 12, 14, 16, 19, 21, 23, 25};

    private GameEndCheck gameEndCheck;

    @Override
    public void init() {
        // A team size outside 1 to 4 leaves the team type as it was.
        switch (getTeamSize()) {
            case 1 -> setTeamType(GType.SOLO);
            case 2 -> setTeamType(GType.DOUBLES);
            case 3 -> setTeamType(GType.TRIPLES);
            case 4 -> setTeamType(GType.QUAD);
        }

        // Registers this class as the chat formatter, so formatGlobal and formatTeam are used for
        // team chat.
        MinigameCore.getTeamManager().registerTeamChat(this);


        try {
            if (getConfig().contains("teams")) {
                // Each key under teams.spawns is parsed as a team id, which setTeamLocations also
                // uses as the TeamColor id; a key that is not an integer throws
                // NumberFormatException, which is not caught here.
                for (String t : getConfig().getConfigurationSection("teams.spawns").getKeys(false)) {
                    BedWarsTeam team = new BedWarsTeam();
                    setTeamLocations(team, Integer.parseInt(t));
                }
            }
        } catch (final NullPointerException exception) {
            // Reached when "teams" exists but has no spawns section, because
            // getConfigurationSection then returns null; in that case no team is registered.
            System.out.print("Spawns have not been set yet.");
        }
    }


    @Override
    public void reloadTeams() {
        // Re-reads spawn and bed locations for teams that are already registered, using each
        // team's color id as its config key.
        for (BedWarsTeam team : this.getRegisteredTeams().values()) {
            int t = team.getTeamColor().getId();
            setTeamLocations(team, t);
        }
    }

    @Override
    public void cleanup() {
        // The updater is set to null after cancelling, so a second cleanup call skips it;
        // gameEndCheck is cancelled but keeps its reference.
        if (scoreboardUpdater != null) {
            scoreboardUpdater.cancelIfStarted();
            scoreboardUpdater = null;
        }

        if (gameEndCheck != null) {
            gameEndCheck.cancelIfStarted();
        }

        for (BedWarsTeam team : this.getRegisteredTeams().values()) {
            team.cleanup();
        }
    }

    /**
     * Fills in a team from teams.spawns.<t> and registers it only if the spawn location and both
     * bed halves are set; otherwise the team is never registered.
     */
    private void setTeamLocations(BedWarsTeam team, int t) {
        String spawnLoc = this.getConfig().getString("teams.spawns." + t + ".general");
        // A team id with no "general" entry is skipped silently and no error event is sent.
        if(spawnLoc == null){
            return;
        }
        final Location spawnLocation = LocationSerializer.deserialize(spawnLoc);
        team.setSpawnLocation(spawnLocation);

        final Location bedLoc = LocationSerializer.deserialize(this.getConfig().getString("teams.spawns." + t + ".bed"));
        team.setBedLocation(bedLoc);

        // BedUtils.setBed returns the two bed halves as a two-element array, stored as bedLoc1 and
        // bedLoc2.
        final Location[] location = BedUtils.setBed(bedLoc);
        team.setBedLoc1(location[0]);
        team.setBedLoc2(location[1]);

        team.setTeamColor(TeamColor.getTeamColorById(t));
        // This is logged before the null check below, so it also appears for teams that end up not
        // registered.
        Logger.log("Finished setting bed for " + team.getTeamColor().name());

        // An incomplete team is reported to Sentry with its id and the three locations as extras,
        // and registration is skipped.
        if(team.getBedLoc1() == null || team.getBedLoc2() == null || team.getSpawnLocation() == null){
            SentryEvent event = MinigameCore.getQuickEmptyCapture("Team was not setup correctly!");
            event.setExtra("team", t);
            event.setExtra("bed_loc_1", team.getBedLoc1());
            event.setExtra("bed_loc_2", team.getBedLoc2());
            event.setExtra("spawn_location", team.getSpawnLocation());
            Sentry.captureEvent(event);
            return;
        }
        this.registerTeam(team);
    }

    /**
     * The message is sent before the move, and the old team loses the user before the new team
     * gains them, so the user is never listed in two teams at once.
     */
    public void setTeam(BedUser user, BedWarsTeam team) {
        user.msg(MinigameCore.getPrefix() + "You are now in team " + team.getColor() + team.getName() + "&7.");
        BedWarsTeam oldTeam = user.getTeam();
        if (oldTeam != null) {
            oldTeam.removeMember(user);
        }
        user.setTeam(team);
        team.addMember(user);
    }

    /**
     * Counts only teams that are activated and have at least one member; an activated empty team
     * is not counted.
     */
    public int getActivatedTeams() {
        return (int) this.getTeams().stream().filter(t -> t.isActivated() && t.getMembers().size() > 0).count();
    }

    public void setTeamNameTags() {
        for (BedUser user : Users.getUserList(BedUser.class)) {
            if (user.getTeam() != null && !user.isSpectating()) {
                for (BedUser other : Users.getUserList(BedUser.class)) {
                    if(user.getFenvolixBoard() == null || other.getTeam() == null){
                        continue;
                    }
                    user.getFenvolixBoard().addTeamColor(other.getName(), other.getTeam().getTeamColor());
                }
            }
        }
    }

    public void setTeamNameTags(BedUser origin) {
        for (BedUser other : Users.getUserList(BedUser.class)) {
            if (origin.getFenvolixBoard() != null && other.getTeam() != null) {
                origin.getFenvolixBoard().addTeamColor(other.getName(), other.getTeam().getTeamColor());
            }

            if (other.getFenvolixBoard() != null && origin.getTeam() != null) {
                other.getFenvolixBoard().addTeamColor(origin.getName(), origin.getTeam().getTeamColor());
            }
        }
    }

    /**
     * Copies the players into a new list so that sorting does not reorder the manager's own
     * collection.
     */
    public List<BedUser> getTopKills(final int size){
        final List<BedUser> topKills = new ArrayList<>(this.getPlayers());
        // Sorts by final kills, highest first: with 5 and 3 kills, 3 - 5 = -2, so the player with
        // 5 comes first.
        topKills.sort((o1, o2) -> o2.getFinalKills(true) - o1.getFinalKills(true));
        return topKills.stream()
                .limit(size)
                .collect(Collectors.toList());
    }



    /**
     * Both users must have a team, because a null team on a throws NullPointerException.
     */
    public boolean areTeammates(BedUser a, BedUser b) {
        return a.getTeam().equals(b.getTeam());
    }

    /**
     * Returns the first team that is not full, in getTeams() order, or null when every team is
     * full.
     */
    public BedWarsTeam firstEmpty() {
        return this.getTeams().stream()
                .filter(t -> !t.isFull())
                .findFirst()
                .orElse(null);
    }

    public void openTeamSelector(BedUser user) {

        // Uses four rows when there are more than six teams, otherwise three.
        FenvolixMenu menu = new FenvolixMenu("Team Selector", this.getTeamAmount() > 6 ? 4 : 3);
        // The update handler rebuilds every team item each time menu.update() is called, so counts
        // and lore stay current after someone joins.
        menu.setUpdateHandler(() -> {
            for (BedWarsTeam team : this.getRegisteredTeams().values()) {
                ItemStack item = team.getTeamSelectorItem();
                // Each item goes in the first free slot from teamSlots, so teams fill the selector
                // in getRegisteredTeams() order.
                menu.addMenuClick(item, type -> {
                    // check first, if user can join a team, (if its started)
                    if (GameState.getState() == GameState.IN_GAME) {
                        user.msg(MinigameCore.getPrefix() + "Game is already started. You can not choose a team.");
                        user.closeInventory();
                        return;
                    }

                    // check again, if he is already in this team
                    BedWarsTeam selected = user.getTeam();
                    if (selected != null && selected.equals(team)) {
                        user.msg(MinigameCore.getPrefix() + "You are already in team " + team.getDisplayName() + "&7.");
                        user.playSound(Sound.ENDERMAN_TELEPORT, 3, 0);
                        return;
                    }

                    // check if team is full
                    if (team.isFull()) {
                        user.msg(MinigameCore.getPrefix() + team.getDisplayName() + " &7is already full!");
                        user.playSound(Sound.ENDERMAN_TELEPORT, 3, 0);
                        return;
                    }

                    // setTeam is reached only before the game starts, for a different team that is
                    // not full; menu.update() then redraws the items.
                    setTeam(user, team);
                    user.playSound(Sound.ORB_PICKUP);
                    menu.update();
                }, menu.firstEmpty(teamSlots));
            }
        });
        menu.openMenu(user);
    }

    /**
     * Finds a team that can take a group: for slots = 2, the first non-full team with at least two
     * free slots, or null.
     */
    public BedWarsTeam getTeamWithSlots(final int slots) {
        return this.getTeams().stream()
                .filter(t -> !t.isFull())
                .filter(t -> t.getFreeSlots() >= slots)
                .findFirst()
                .orElse(null);
    }

    @Override
    public Collection<BedWarsTeam> getTeamsAlive() {
        // A team counts as alive when it is activated, has alive members, and is not killed off.
        return this.getTeams().stream()
                .filter(t -> t.isActivated() && !t.getAliveMembers().isEmpty() && t.getAliveMembers().size() > 0 && !t.isKilledOff())
                .collect(Collectors.toList());
    }

    /**
     * Same test as getTeamsAlive, but it counts members through getAliveMembers(true).
     */
    public List<BedWarsTeam> getActualPlayingTeams() {
        return this.getTeams().stream()
                .filter(t -> t.isActivated() && !t.getAliveMembers(true).isEmpty() && t.getAliveMembers(true).size() > 0 && !t.isKilledOff())
                .collect(Collectors.toList());
    }

    @Nullable
    public BedWarsTeam getTeamByBedLocation(final Location location){
        // -1 marks that no bed within range has been found yet.
        double lowestDistance = -1;
        BedWarsTeam lowestTeam = null;
        
        for(BedWarsTeam value : this.getRegisteredTeams().values()){
            // Returns the team whose bed is nearest, counting only beds within 10 blocks: with
            // beds 4 and 7 away it returns the first team, and with every bed more than 10 away it
            // returns null.
            if(lowestDistance == -1){
                final double d = value.getBedLocation().distance(location);
                if(d > 10){
                    continue;
                }

                lowestTeam = value;
                lowestDistance = d;
            } else {
                final double d = value.getBedLocation().distance(location);
                if(d > 10){
                    continue;
                }

                if(d < lowestDistance){
                    lowestDistance = d;
                    lowestTeam = value;
                }
            }
        }

        return lowestTeam;
    }

    @Override
    public String formatGlobal(Team team, IngameUser sender) {
        // %2$s is a positional format slot left in the string for the chat message, filled in by
        // whoever applies the format.
        return team.getColor() + "&l" + team.getName().toUpperCase() + "&r " + sender.getRankPrefix() + sender.getChatColor() + sender.getDisplayName() + ":&f %2$s";
    }

    @Override
    public String formatTeam(Team team, IngameUser sender) {
        return team.getColor() + "&lTEAM &f " + sender.getRankPrefix() + "" + sender.getDisplayName() + ":&f %2$s";
    }

    public int[] getTeamSlots() {
        return teamSlots;
    }

    public GameEndCheck getGameEndCheck() {
        return gameEndCheck;
    }

    public void setTeamSlots(int[] teamSlots) {
        this.teamSlots = teamSlots;
    }

    public void setGameEndCheck(GameEndCheck gameEndCheck) {
        this.gameEndCheck = gameEndCheck;
    }
}
