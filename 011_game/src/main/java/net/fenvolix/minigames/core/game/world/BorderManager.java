package net.fenvolix.minigames.core.game.world;

import net.fenvolix.minigames.util.Schedulers;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.scheduler.BukkitTask;

/**
 * The game world's border: its size at load, shrinking during the game, restored for the next game.
 */
public class BorderManager {

	private final World world;
	private WorldBorder worldBorder;
	private double startSize;
	private Location startCenter;
	private BukkitTask shrinkTask;

	public BorderManager(World world) {
		this.world = world;
		this.worldBorder = world == null ? null : world.getWorldBorder();
		if (worldBorder != null) {
			startSize = worldBorder.getSize();
			startCenter = worldBorder.getCenter();
		}
	}

	/** Puts the border back to its size and centre at load. */
	public void loadBorder() {
		if (worldBorder == null && world != null) {
			worldBorder = world.getWorldBorder();
		}
		if (worldBorder != null && startCenter != null) {
			worldBorder.setCenter(startCenter);
			worldBorder.setSize(startSize);
		}
	}

	/**
	 * Shrinks the border to size over seconds, then runs done.
	 */
	public void onShrink(int size, int seconds, Runnable done) {
		if (worldBorder == null) {
			return;
		}
		worldBorder.setSize(size, seconds);
		if (shrinkTask != null) {
			shrinkTask.cancel();
		}
		shrinkTask = Schedulers.runTaskLater(() -> {
			shrinkTask = null;
			if (done != null) {
				done.run();
			}
		}, seconds * 20L);
	}

	public boolean isInBorder(Location location) {
		return worldBorder == null || worldBorder.isInside(location);
	}

	public void cleanup() {
		if (shrinkTask != null) {
			shrinkTask.cancel();
			shrinkTask = null;
		}
		loadBorder();
	}

	public WorldBorder getWorldBorder() {
		return worldBorder;
	}

	public void setWorldBorder(WorldBorder worldBorder) {
		this.worldBorder = worldBorder;
	}

	public World getWorld() {
		return world;
	}
}
