/*
 * Bukkit plugin base that creates its LoaderBootstrap while being constructed, from the given
 * class name through MemClassLoader.createLoader, then forwards onLoad, onEnable and onDisable to
 * load, enable and disable, so the bootstrap follows the server's plugin lifecycle.
 */
package com.prisarel.antibot.loader.platform;

import com.prisarel.antibot.loader.LoaderBootstrap;
import com.prisarel.antibot.loader.MemClassLoader;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitLoader extends JavaPlugin {

    private final LoaderBootstrap plugin;

    public BukkitLoader(String bootstrapClass) {
        MemClassLoader loader = new MemClassLoader(getClass().getClassLoader());
        this.plugin = loader.createLoader(bootstrapClass, BukkitLoader.class, this);
    }

    @Override
    public void onLoad() {
        plugin.load();
    }

    @Override
    public void onEnable() {
        plugin.enable();
    }

    @Override
    public void onDisable() {
        plugin.disable();
    }

    public abstract String getVersion();
}
