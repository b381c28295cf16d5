/*
 * Process-wide on/off flags for common game rules. Each constant starts at the default given in
 * its constructor, and any code may flip it through setEnabled, enable or disable.
 */
package net.fenvolix.minigames.core.game;

/**
 * Toggles of the common game rules, set by each game in getGameSettings().
 */
public enum GameSetting {
	USING_POLARGAME(false),
	USING_TALENTS(true),
	USING_BED_DESTROY_EFFECT(false),
	USING_FIREBALL_TRAIL(false),
	USING_WOOD_TYPE(false),
	USING_SHOPKEEPER_SKIN(false),
	USING_INSTA_TNT(false),
	USING_CLANS(false),
	USING_HUNGER(true),
	ALLOW_CRAFTING(true),
	USING_ARMOR(true),
	USING_RANDOM_TICK(true),
	USING_DAYLIGHT_CYCLE(true),
	USING_INVENTORY(true),
	USING_INVENTORY_MOVE(true),
	DROPPABLE_GLASS(false),
	USING_WEAHTER(false),
	CANCEL_FALL_DAMAGE(false),
	USING_LAPISENCHANT(true);

	/**
	 * Not final, and each constant exists once per class loader, so a change is seen by every
	 * reader until it is set again.
	 */
	private boolean enabled;

	GameSetting(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void enable() {
		this.enabled = true;
	}

	public void disable() {
		this.enabled = false;
	}
}
