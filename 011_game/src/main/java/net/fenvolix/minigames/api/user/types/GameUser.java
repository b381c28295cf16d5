/*
 * Collects what a game needs from a player's user. That covers this game's earnings (coins,
 * experience, brains, kills, assists), spectator and spawn-protection state, name tag and kill
 * effects, job progress, activity tracking and saving. It also extends the base user, team,
 * statistics and in-game cosmetic types, so one object serves all of them. Only getKills() has a
 * body; every other method is left to the implementing class.
 */
package net.fenvolix.minigames.api.user.types;

import java.util.List;

import net.fenvolix.minigames.api.cosmetic.ingame.IngameCosmeticUser;
import net.fenvolix.minigames.api.stats.StatsUser;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.jobs.TypedJob;
import net.fenvolix.minigames.core.users.game.TeamUser;

/**
 * A user playing or watching a game: what the user earns this game and what the game gives them.
 */
public interface GameUser extends User, TeamUser, StatsUser, IngameCosmeticUser {

    // this game's earnings

    int getCoins();

    void setCoins(int coins);

    /**
     * The coins earned this game (true) or owned in all (false).
     */
    int getCoins(boolean thisGame);

    void addCoinsGame(int amount, boolean multiply);

    int getGamesExperience(boolean thisGame);

    void addGamesExperience(int amount);

    int getBrains();

    void setBrains(int brains);

    int getMaxBrains();

    void setMaxBrains(int maxBrains);

    int getBrainDropChance();

    void setBrainDropChance(int brainDropChance);

    void addBrains(int amount);

    void handleSmallCoinsAndExperienceMultipliers();

    /**
     * Passes true to getKills(boolean), the same flag value that getCoins(boolean) uses for this
     * game.
     */
    default int getKills() {
        return getKills(true);
    }

    int getKills(boolean thisGame);

    void addKills(int kills);

    int getAssists(boolean thisGame);

    void addAssists(int assists);

    /**
     * Unlike kills and assists, deaths take no this-game flag.
     */
    int getDeaths();

    // the game

    boolean isSpectating();

    void setSpectating(boolean spectating);

    void giveSpectatorTools();

    void giveEndOfTheGameTools();

    void applyPrivategameEffects();

    boolean isSpawnProtection();

    void setSpawnProtection(long millis);

    void removeSpawnProtection();

    boolean isMapVoteAllowed();

    void setMapVoteAllowed(boolean mapVoteAllowed);

    long getTipTimer(int boosterId);

    void adjustNameTag();

    String getDisplayedName();

    String getStatisticKillMessage();

    void runSelectedKillEffect(GameUser victim);

    void setPreviousWinStreak(int previousWinStreak);

    int getPreviousWinStreak();

    int getJobProgress(TypedJob job);

    void addProgress(TypedJob job, int amount);

    void setJobProgress(TypedJob job, int progress);

    void setWinstreakJobProgress(int progress);

    void setLastMoved(long lastMoved);

    long getLastMoved();

    void setFromSpectateCommand(boolean fromSpectateCommand);

    boolean isFromSpectateCommand();

    void setRandomLootBoxAtEndOfTheGame(boolean randomLootBox);

    <T> List<T> getNearbyUser(double x, double y, double z, Class<T> type);

    void save();

    void saveSync();
}
