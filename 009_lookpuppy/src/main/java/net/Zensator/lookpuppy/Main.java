/*
 * Starts the plugin: keeps itself in a static field, routes /lpr to ReportCommand and starts the
 * Announcer.
 */
package net.Zensator.lookpuppy;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{

	private static Main instance;

	public static Main getInstance()
	{
		return instance;
	}

	public void onEnable()
	{
		instance = this;
		getCommand("lpr").setExecutor(new ReportCommand());
		new Announcer().start();
	}

}
