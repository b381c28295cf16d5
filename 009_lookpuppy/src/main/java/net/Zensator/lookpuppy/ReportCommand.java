/*
 * Handles the report command for players only. It requires exactly two arguments, echoes the name
 * and reason back to the sender, and schedules a closing message one minute later. The arguments
 * are used only in these messages.
 */
package net.Zensator.lookpuppy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ReportCommand implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Console and other non-player senders get no reply; returning true stops Bukkit from
		// printing the command's usage text.
		if (!(sender instanceof Player))
			return true;
		else
		{
			final Player player = (Player) sender;
			if (args.length != 2)
			{
				player.sendMessage(ChatColor.RED + "Usage: /lpr [player] [hack]");
				return true;
			}
			else
			{
				final String reported = args[0];
				final String reason = args[1];

				player.sendMessage("[LOOKPUPPY] " + ChatColor.GREEN + "You reported " + ChatColor.YELLOW + reported + ChatColor.GREEN + " for " + ChatColor.YELLOW + "[" + reason + "]");
				player.sendMessage("[LOOKPUPPY] " + ChatColor.GREEN + "Thanks for your report! Lookpuppy or a staff member will respond to it as soon as possible.");

				// Runs after 20 * 60 = 1200 ticks, one minute at 20 ticks per second. The online
				// check skips senders who logged out in the meantime.
				new BukkitRunnable()
				{

					public void run()
					{
						if (player != null && player.isOnline())
						{
							player.sendMessage("[LOOKPUPPY] " + ChatColor.RED + "Your report against " + ChatColor.YELLOW + reported + ChatColor.RED + " has been closed, but I'll keep watching them!");
							player.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "I couldn't find enough evidence.");
						}
					}

				}.runTaskLater(Main.getInstance(), 20 * 60);

				return true;
			}
		}
	}

}
