package net.fenvolix.minigames.core.game.boosters.api;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.core.game.boosters.ActiveBooster;

/**
 * The boosters running now; a booster past its end is dropped.
 */
public class BoosterAPI {

	private final List<ActiveBooster> boosters = new ArrayList<>();

	public void addBooster(ActiveBooster booster) {
		boosters.add(booster);
	}

	public List<ActiveBooster> getActiveBoosters() {
		long now = System.currentTimeMillis();
		boosters.removeIf(booster -> booster.getEndsAt() <= now);
		return new ArrayList<>(boosters);
	}

	/** The product of the running boosters' multipliers for a currency. */
	public double getMultiplier(ActiveBooster.CurrencyType type) {
		double multiplier = 1;
		for (ActiveBooster booster : getActiveBoosters()) {
			if (booster.getCurrencyType() == type) {
				multiplier *= booster.getMultiplier();
			}
		}
		return multiplier;
	}
}
