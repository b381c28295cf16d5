package net.fenvolix.minigames.core.game.common;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The tracker compass: a right click shows the nearest enemy still playing and the distance to them.
 */
public class PlayerTracker implements Listener {

	public static final ItemStack TRACKER = new ItemBuilder(Material.COMPASS).setName("&a&lPlayer Tracker &7(Right Click)").toItemStack();

	public static final String NEARTEST_MESSAGE = "&fNearest player: %s &f- &a%sm";

	/** How a game shows the nearest player (the default: the name and distance in the action bar). */
	@FunctionalInterface
	public interface CustomTrack {
		void track(IngameUser user, IngameUser target, double distance);
	}

	private static CustomTrack customTrack;

	public static void setCustomTrack(CustomTrack track) {
		customTrack = track;
	}

	public static void giveTracker(IngameUser user) {
		if (user != null && !user.getInventory().contains(Material.COMPASS)) {
			user.getInventory().addItem(TRACKER.clone());
		}
	}

	/**
	 * The nearest user in the same world who plays and is not a team-mate; null when there is none.
	 */
	public static IngameUser findNearest(IngameUser user) {
		IngameUser nearest = null;
		double best = Double.MAX_VALUE;
		for (IngameUser other : Users.getUserList(IngameUser.class)) {
			if (other == user || other.isSpectating() || other.getPlayer() == null || user.areTeamMates(other)
					|| other.getWorld() != user.getWorld()) {
				continue;
			}
			double distance = other.getLocation().distance(user.getLocation());
			if (distance < best) {
				best = distance;
				nearest = other;
			}
		}
		return nearest;
	}

	@EventHandler
	public void onTrack(PlayerInteractEvent e) {
		if (e.getItem() == null || !e.getItem().isSimilar(TRACKER) || !GameState.currentState(GameState.IN_GAME)) {
			return;
		}
		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);
		if (user == null || user.isSpectating()) {
			return;
		}
		IngameUser target = findNearest(user);
		if (target == null) {
			user.sendActionbar(Utils.color("&cNo players found."));
			return;
		}
		double distance = target.getLocation().distance(user.getLocation());
		if (customTrack != null) {
			customTrack.track(user, target, distance);
		} else {
			user.sendActionbar(Utils.color(String.format(NEARTEST_MESSAGE, target.getDisplayName(), Utils.formatDouble(distance))));
		}
	}
}
