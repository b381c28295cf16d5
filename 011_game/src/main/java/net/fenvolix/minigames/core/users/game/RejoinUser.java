package net.fenvolix.minigames.core.users.game;

import net.fenvolix.minigames.core.game.common.rejoin.RejoinServerInfo;

/**
 * A user who may come back to a game he left (the game server and until when, kept in the user's data).
 */
public interface RejoinUser {

    RejoinServerInfo getRejoinServerInfo();

    void setRejoinServerInfo(RejoinServerInfo rejoinServerInfo);
}
