/*
 * Game phases, each paired with the join rule for that phase.
 */
package net.fenvolix.minigames.core.game.state;

public enum GameState {
	IN_LOBBY(GameJoinState.ALLOWED),
	STARTING(GameJoinState.ALLOWED),
	IN_GAME(GameJoinState.CAN_SPECTATE),
	END(GameJoinState.NOT_ALLOWED);

	/**
	 * One process-wide current phase that starts as IN_LOBBY; setState replaces it without
	 * checking the order of phases.
	 */
	private static GameState state = IN_LOBBY;

	private final GameJoinState gameJoinState;

	GameState(GameJoinState gameJoinState) {
		this.gameJoinState = gameJoinState;
	}

	public GameJoinState getGameJoinState() {
		return gameJoinState;
	}

	public static GameState getState() {
		return state;
	}

	public static void setState(GameState state) {
		GameState.state = state;
	}

	public static boolean currentState(GameState state) {
		return GameState.state == state;
	}

	/**
	 * True in IN_LOBBY and STARTING, the two phases whose join rule is ALLOWED.
	 */
	public static boolean isPreGame() {
		return state == IN_LOBBY || state == STARTING;
	}
}
