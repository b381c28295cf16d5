/*
 * Lists the rewards for kills, final kills and assists, each tied to a payout type and a mutable
 * amount. onGiveReward fires a reward event that carries the current amount.
 */
package net.fenvolix.minigames.core.game.reward;

import net.fenvolix.minigames.core.game.events.GamePlayerReceiveRewardEvent;
import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.Bukkit;

/**
 * Rewards for kills and assists; a game sets the amounts, a reward of 0 is not given.
 */
public enum GameReward {
	COINS_PER_KILL(GameRewardType.COINS, 10),
	EXP_PER_KILL(GameRewardType.EXP, 10),
	COINS_PER_FINAL_KILL(GameRewardType.COINS, 20),
	EXP_PER_FINAL_KILL(GameRewardType.EXP, 20),
	COINS_PER_ASSIST(GameRewardType.COINS, 5),
	EXP_PER_ASSIST(GameRewardType.EXP, 5);

	private final GameRewardType rewardType;
	/**
	 * Not final: each enum constant is a single shared instance, so setReward changes the amount
	 * for every later payout in the process.
	 */
	private int reward;

	GameReward(GameRewardType rewardType, int reward) {
		this.rewardType = rewardType;
		this.reward = reward;
	}

	public GameRewardType getRewardType() {
		return rewardType;
	}

	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public void onGiveReward(IngameUser user) {
		// A null user or an amount of zero or less gives nothing, and no event fires.
		if (user == null || reward <= 0) {
			return;
		}
		Bukkit.getPluginManager().callEvent(new GamePlayerReceiveRewardEvent(user, this, reward));
	}
}
