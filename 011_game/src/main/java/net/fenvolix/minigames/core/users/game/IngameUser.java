package net.fenvolix.minigames.core.users.game;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.api.user.types.UserDataLoad;
import net.fenvolix.minigames.core.missions.MissionUser;
import net.fenvolix.minigames.core.users.ScoreboardUser;

/**
 * A user on a game server: in a team (or spectating), with a board, loaded as he logs in.
 */
public interface IngameUser extends GameUser, TeamUser, ScoreboardUser, UserDataLoad, MissionUser {

    int getClanId();

    boolean isPlayingRanked();

    void setPlayingRanked(boolean playingRanked);

    @Override
    void save();
}
