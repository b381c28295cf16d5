package net.fenvolix.minigames.core.polar;

import net.craftigames.polar.common.privategame.PrivateGame;
import net.craftigames.polar.server.privategame.event.PrivateGameBookedEvent;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * This game's link to the Polar network plug-in: the private game it runs (null: a public game), and
 * the lobby's team selector item, whose use throws PolarTeamSelectorUseEvent. The network books a private
 * game through PrivateGameBookedEvent.
 */
public class PolarMinigame implements Listener {

	public static final ItemStack TEAM_SELECTOR = new ItemBuilder(Material.NAME_TAG).setName("&a&lTeam Selector &7(Right Click)").toItemStack();

	private static PrivateGame privateGame;

	public static PrivateGame getPrivateGame() {
		return privateGame;
	}

	public static void setPrivateGame(PrivateGame privateGame) {
		PolarMinigame.privateGame = privateGame;
	}

	@EventHandler
	public void onPrivateGameBooked(PrivateGameBookedEvent e) {
		setPrivateGame(e.getPrivateGame());
	}

	@EventHandler
	public void onSelectorUse(PlayerInteractEvent e) {
		if (e.getItem() == null || !e.getItem().isSimilar(TEAM_SELECTOR) || !GameState.isPreGame()) {
			return;
		}
		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		e.setCancelled(true);
		Bukkit.getPluginManager().callEvent(new PolarTeamSelectorUseEvent(e.getPlayer()));
	}
}
