package net.fenvolix.minigames.core.listeners;

import net.fenvolix.minigames.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A reboot of the server: players are kicked with a reboot reason (their death is then not counted)
 * and the server stops.
 */
public class ServerReboot {

	private boolean rebooting;

	public boolean isRebooting() {
		return rebooting;
	}

	public void reboot(String reason) {
		rebooting = true;
		for (Player player : Bukkit.getOnlinePlayers()) {
			player.kickPlayer(Utils.color("&cServer reboot: " + reason));
		}
		Bukkit.shutdown();
	}
}
