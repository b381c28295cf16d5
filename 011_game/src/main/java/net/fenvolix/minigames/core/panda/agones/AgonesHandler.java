package net.fenvolix.minigames.core.panda.agones;

import dev.agones.sdk.AgonesSDK;
import net.fenvolix.minigames.util.Schedulers;

import org.bukkit.scheduler.BukkitTask;

/**
 * This game server's side of the orchestration: ready when a game can be joined, allocated while it
 * runs, health pings every few seconds, shutdown at the end.
 */
public class AgonesHandler {

	private final AgonesSDK sdk;
	private BukkitTask healthTask;

	public AgonesHandler() {
		this.sdk = AgonesSDK.connect();
	}

	public void startHealthPings() {
		if (healthTask == null) {
			healthTask = Schedulers.runTaskTimerAsynchronously(sdk::health, 0L, 100L);
		}
	}

	public void ready() {
		sdk.ready();
	}

	public void allocate() {
		sdk.allocate();
	}

	public void setLabel(String key, String value) {
		sdk.setLabel(key, value);
	}

	public void shutdown() {
		if (healthTask != null) {
			healthTask.cancel();
			healthTask = null;
		}
		sdk.shutdown();
	}

	public AgonesSDK getSdk() {
		return sdk;
	}
}
