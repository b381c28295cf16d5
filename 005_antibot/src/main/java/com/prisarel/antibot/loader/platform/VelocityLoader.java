/*
 * Velocity plugin base that creates its LoaderBootstrap at construction through
 * MemClassLoader.createLoader and exposes the injected server, logger and data directory through
 * getters. There is one handler for the proxy's initialize event, which runs load and then enable,
 * and one for the shutdown event, which runs disable.
 */
package com.prisarel.antibot.loader.platform;

import com.prisarel.antibot.loader.LoaderBootstrap;
import com.prisarel.antibot.loader.MemClassLoader;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.proxy.ProxyServer;

import java.io.File;
import java.nio.file.Path;

import org.slf4j.Logger;

public abstract class VelocityLoader {

    private final LoaderBootstrap plugin;

    private final ProxyServer server;
    private final Logger logger;
    private final File dataDirectory;

    public VelocityLoader(String bootstrapClass, ProxyServer server, Logger logger, Path dataDirectory) {
        this.server = server;
        this.logger = logger;
        // Converted once to a File so getDataDirectory hands out the java.io form.
        this.dataDirectory = dataDirectory.toFile();
        // The fields above are assigned before createLoader runs, so the getters already return
        // them if the bootstrap reads them while it is being created.
        MemClassLoader loader = new MemClassLoader(getClass().getClassLoader());
        this.plugin = loader.createLoader(bootstrapClass, VelocityLoader.class, this);
    }

    @Subscribe
    public void onProxyInitialization(ProxyInitializeEvent event) {
        // load must run before enable, the same order Bukkit and Bungee get from their separate
        // callbacks.
        plugin.load();
        plugin.enable();
    }

    @Subscribe
    public void onProxyShutdown(ProxyShutdownEvent event) {
        plugin.disable();
    }

    public ProxyServer getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataDirectory() {
        return dataDirectory;
    }

    public abstract String getVersion();
}
