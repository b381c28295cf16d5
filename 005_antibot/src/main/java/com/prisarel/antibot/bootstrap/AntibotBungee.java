/*
 * Bungee binding for the bootstrap. Log messages are passed to the loader's logger, and getVersion
 * returns the loader's version.
 */
package com.prisarel.antibot.bootstrap;

import com.prisarel.antibot.loader.platform.BungeeLoader;

public class AntibotBungee extends AntibotBootstrap {

    private final BungeeLoader loader;

    public AntibotBungee(BungeeLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void info(String message) {
        loader.getLogger().info(message);
    }

    @Override
    protected String getVersion() {
        return loader.getVersion();
    }
}
