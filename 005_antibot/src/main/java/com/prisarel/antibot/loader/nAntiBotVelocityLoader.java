/*
 * Velocity entry plugin: the @Plugin annotation registers it with the proxy, which injects the
 * server, logger and data directory through the @Inject constructor, and these, with the bootstrap
 * class name, are passed on to VelocityLoader.
 */
package com.prisarel.antibot.loader;

import com.google.inject.Inject;
import com.prisarel.antibot.loader.platform.VelocityLoader;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.ProxyServer;

import java.nio.file.Path;

import org.slf4j.Logger;

@Plugin(
        id = "nantibot",
        name = "nAntiBot",
        version = "6.0.8",
        description = "A ready-to-use antibot plugin.",
        url = "https://www.plugin-vendor.example",
        authors = {"PluginAuthor"}
)
public class nAntiBotVelocityLoader extends VelocityLoader {

    @Inject
    public nAntiBotVelocityLoader(ProxyServer server, Logger logger, @DataDirectory Path dataDirectory) {
        super("com.prisarel.antibot.bootstrap.AntibotVelocity", server, logger, dataDirectory);
    }

    @Override
    public String getVersion() {
        // Returns the same string as the version attribute in @Plugin above.
        return "6.0.8";
    }
}
