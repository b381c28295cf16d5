/*
 * Handles /pg settings. It checks that the server runs a private game and that the sender owns it,
 * then opens a menu with one clickable icon per private-game setting. The menu is redrawn after
 * each click while it is still open.
 */
package net.fenvolix.minigames.core.commands;

import java.util.ArrayList;
import java.util.List;

import net.craftigames.polar.common.privategame.PrivateGame;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.commands.core.Command;
import net.fenvolix.minigames.core.polar.PolarMinigame;
import net.fenvolix.minigames.core.utils.menu.fenvolix.FenvolixMenu;

/**
 * /pg settings: the owner of the private game this server runs opens the menu of the game's private-game
 * settings; a click on a setting's icon runs its onClick.
 */
public class PrivateGameCommand extends Command {

	public PrivateGameCommand() {
		super("pg");
	}

	@Override
	public void onUserCommand(User user, String label, String[] args) {
		PrivateGame privateGame = PolarMinigame.getPrivateGame();
		if (privateGame == null) {
			user.msg(MinigameCore.getErrorPrefix() + "This is not a private game.");
			return;
		}
		if (!user.getUniqueId().equals(privateGame.getOwner())) {
			user.msg(MinigameCore.getErrorPrefix() + "Only the owner of this private game can do that.");
			return;
		}
		// Checked after ownership, so a non-owner sees the owner error even with bad arguments.
		if (args.length != 1 || !args[0].equalsIgnoreCase("settings")) {
			user.msg(MinigameCore.getErrorPrefix() + "Usage: /pg settings");
			return;
		}
		openSettings(user);
	}

	private void openSettings(User user) {
		List<PrivateGameSetting<?>> settings = new ArrayList<>(API.getPrivateGameAPI().getSettings());
		// Rows grow with the setting count but stay between 3 and 6. For example, 5 settings give
		// (5 + 8) / 7 + 2 = 3 rows, and 20 settings give 28 / 7 + 2 = 6.
		FenvolixMenu menu = new FenvolixMenu("Private Game Settings", Math.max(3, Math.min(6, (settings.size() + 8) / 7 + 2)));
		menu.setUpdateHandler(() -> {
			// Settings beyond the length of the menu's slots array are not shown.
			for (int i = 0; i < settings.size() && i < menu.slots.length; i++) {
				PrivateGameSetting<?> setting = settings.get(i);
				menu.addMenuClick(setting.getIcon().toItemStack(), type -> {
					setting.onClick(user, type);
					// Redraws only while this same menu is still the player's open top inventory,
					// so a closed or replaced menu is left alone.
					if (user.getPlayer() != null && user.getPlayer().getOpenInventory().getTopInventory() == menu.getInventory()) {
						menu.update();
					}
				}, menu.slots[i]);
			}
		});
		menu.openMenu(user);
	}
}
