/*
 * Shared base of the death events, with fields that listeners may read and change. The defaults
 * are set here: the death state is DIED, the message uses the team color, and the kill message,
 * kill effect and brain reward are on. The brain drop chance starts at 0. Subclasses only pass the
 * dying user to the constructor.
 */
package net.fenvolix.minigames.core.game.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fenvolix.minigames.core.game.fight.DeathMessageType;
import net.fenvolix.minigames.core.game.fight.UserDeathState;
import net.fenvolix.minigames.core.game.reward.GameReward;
import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * What the three death events (pre, death, post) carry: the user, the killer, the drops, whether the
 * user respawns or is out, the rewards for the killer and how the death is shown.
 */
public abstract class AbstractGameDeathEvent extends Event {

	/**
	 * The dying user is final; it is the one value a listener cannot replace.
	 */
	private final IngameUser user;
	/**
	 * Stays null until setKiller is called, since nothing in this class fills it in.
	 */
	private IngameUser killer;
	/**
	 * Starts as an empty mutable list. setDrops replaces the list itself, so after that call
	 * getDrops returns the caller's own list.
	 */
	private List<ItemStack> drops = new ArrayList<>();
	private UserDeathState deathState = UserDeathState.DIED;
	private DeathMessageType deathMessageType = DeathMessageType.TEAM_COLOR;
	/**
	 * The list is final. addRewards appends, so passing the same reward twice keeps both entries,
	 * and getRewards hands out the live list.
	 */
	private final List<GameReward> rewards = new ArrayList<>();
	private boolean showKillMessage = true;
	private boolean showKillEffect = true;
	private boolean giveBrainReward = true;
	/**
	 * An int that stays 0 until setBrainDropChance is called. This class checks no range on it.
	 */
	private int brainDropChance;

	protected AbstractGameDeathEvent(IngameUser user) {
		this.user = user;
	}

	public IngameUser getUser() {
		return user;
	}

	public IngameUser getKiller() {
		return killer;
	}

	public void setKiller(IngameUser killer) {
		this.killer = killer;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	public void setDrops(List<ItemStack> drops) {
		this.drops = drops;
	}

	public UserDeathState getDeathState() {
		return deathState;
	}

	public void setDeathState(UserDeathState deathState) {
		this.deathState = deathState;
	}

	public DeathMessageType getDeathMessageType() {
		return deathMessageType;
	}

	public void setDeathMessageType(DeathMessageType deathMessageType) {
		this.deathMessageType = deathMessageType;
	}

	public List<GameReward> getRewards() {
		return rewards;
	}

	public void addRewards(GameReward... rewards) {
		this.rewards.addAll(Arrays.asList(rewards));
	}

	public boolean isShowKillMessage() {
		return showKillMessage;
	}

	public void setShowKillMessage(boolean showKillMessage) {
		this.showKillMessage = showKillMessage;
	}

	public boolean isShowKillEffect() {
		return showKillEffect;
	}

	public void setShowKillEffect(boolean showKillEffect) {
		this.showKillEffect = showKillEffect;
	}

	public boolean isGiveBrainReward() {
		return giveBrainReward;
	}

	public void setGiveBrainReward(boolean giveBrainReward) {
		this.giveBrainReward = giveBrainReward;
	}

	public int getBrainDropChance() {
		return brainDropChance;
	}

	public void setBrainDropChance(int brainDropChance) {
		this.brainDropChance = brainDropChance;
	}
}
