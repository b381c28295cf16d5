/*
 * Broadcasts a four-line chat announcement to all online players on a repeating timer, with the
 * ban count picked at random on each run.
 */
package net.Zensator.lookpuppy;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class Announcer extends BukkitRunnable
{

	public void start()
	{
		// At 20 ticks per second, 72000 ticks is one hour, used both as the first delay and as the
		// repeat period.
		runTaskTimer(Main.getInstance(), 72000, 72000);
	}

	public void run()
	{
		Bukkit.broadcastMessage(ChatColor.DARK_RED + "[LOOKPUPPY CHEAT DETECTION]");
		Bukkit.broadcastMessage("I have banned " + ChatColor.RED + ChatColor.BOLD + ThreadLocalRandom.current().nextInt(800, 5000) + ChatColor.RESET + " players in my latest banwave.");
		Bukkit.broadcastMessage("Banwaves occur every " + ChatColor.RED + " 24 hours" + ChatColor.WHITE + ".");
		Bukkit.broadcastMessage(ChatColor.RED + "Remove any blacklisted modifications to avoid punishment!");
	}

}
