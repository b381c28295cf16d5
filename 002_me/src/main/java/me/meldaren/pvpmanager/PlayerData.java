package me.meldaren.pvpmanager;

/** What the hooks read and set on a player. */
public abstract class PlayerData {

	private final PlayerOptions playerOptions = new PlayerOptions();
	private final boolean pvpEnabled = true;

	public PlayerOptions getPlayerOptions() {
		return playerOptions;
	}

	public boolean hasPvPEnabled() {
		return pvpEnabled;
	}
}
