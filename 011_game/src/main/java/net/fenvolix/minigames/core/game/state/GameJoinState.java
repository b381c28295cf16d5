package net.fenvolix.minigames.core.game.state;

/**
 * Who may join the server in a game state.
 */
public enum GameJoinState {
	ALLOWED,
	CAN_SPECTATE,
	NOT_ALLOWED,
	CHECK
}
