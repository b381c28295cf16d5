/*
 * The kinds of payout that a GameReward can name.
 */
package net.fenvolix.minigames.core.game.reward;

public enum GameRewardType {
	EXP,
	COINS,
	BRAINS
}
