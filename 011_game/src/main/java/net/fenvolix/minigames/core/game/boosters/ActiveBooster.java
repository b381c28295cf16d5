/*
 * Holds one booster's fixed data: id, owner, server, multiplier, currency and end time. BoosterAPI
 * multiplies the multipliers of the running boosters of one currency, so two 2.0 coin boosters
 * give 4.0.
 */
package net.fenvolix.minigames.core.game.boosters;

/**
 * A coins or experience booster that runs on this server (or on all, "Global").
 */
public class ActiveBooster {

	public enum CurrencyType {
		COINS("Coins"),
		EXPERIENCE("Experience");

		private final String name;

		CurrencyType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private final int boosterID;
	private final String ownerName;
	private final String server;
	private final double multiplier;
	private final CurrencyType currencyType;
	/**
	 * Epoch milliseconds, compared with System.currentTimeMillis(); once endsAt is at or below
	 * now, BoosterAPI drops the booster.
	 */
	private final long endsAt;

	public ActiveBooster(int boosterID, String ownerName, String server, double multiplier, CurrencyType currencyType, long endsAt) {
		this.boosterID = boosterID;
		this.ownerName = ownerName;
		this.server = server;
		this.multiplier = multiplier;
		this.currencyType = currencyType;
		this.endsAt = endsAt;
	}

	public int getBoosterID() {
		return boosterID;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getServer() {
		return server;
	}

	public double getMultiplier() {
		return multiplier;
	}

	public CurrencyType getCurrencyType() {
		return currencyType;
	}

	public long getEndsAt() {
		return endsAt;
	}
}
