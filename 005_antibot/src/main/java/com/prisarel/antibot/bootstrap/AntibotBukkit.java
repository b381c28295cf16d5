/*
 * Bukkit binding for the bootstrap. Log lines go to the loader's logger, and the version string
 * comes from the loader.
 */
package com.prisarel.antibot.bootstrap;

import com.prisarel.antibot.loader.platform.BukkitLoader;

public class AntibotBukkit extends AntibotBootstrap {

    private final BukkitLoader loader;

    public AntibotBukkit(BukkitLoader loader) {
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
