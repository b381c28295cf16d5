/*
 * Velocity binding for the bootstrap. It writes info lines through the loader's logger and takes
 * its version from the loader.
 */
package com.prisarel.antibot.bootstrap;

import com.prisarel.antibot.loader.platform.VelocityLoader;

public class AntibotVelocity extends AntibotBootstrap {

    private final VelocityLoader loader;

    public AntibotVelocity(VelocityLoader loader) {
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
