package me.meldaren.pvpmanager;

import me.GalviFen.PvPManager.PvPManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** A hook into another plug-in, made when that plug-in is present. */
public abstract class IntegrationHook {

	private final PluginDependency dependency;

	protected IntegrationHook(final PluginDependency dependency) {
		this.dependency = dependency;
	}

	public PluginDependency getDependency() {
		return dependency;
	}

	/** The hooked plug-in. */
	public Plugin getPlugin() {
		return Bukkit.getPluginManager().getPlugin(dependency.getName());
	}

	/** Whether the hook is used; a hook may leave it to a setting. */
	public boolean isEnabled() {
		return true;
	}

	public boolean getConfigBoolean(final String key, final boolean def) {
		return PvPManager.getInstance().getConfig().getBoolean(key, def);
	}

	/** Logged when the hook is made. */
	public String getStatusMessage() {
		final Plugin plugin = getPlugin();
		return plugin.getName() + " Found! Hooked into v" + plugin.getDescription().getVersion();
	}
}
