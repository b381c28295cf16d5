/*
 * Bukkit entry plugin that names the bootstrap class for BukkitLoader and reports its version
 * string.
 */
package com.prisarel.antibot.loader;

import com.prisarel.antibot.loader.platform.BukkitLoader;

public class nAntiBotBukkitLoader extends BukkitLoader {

    public nAntiBotBukkitLoader() {
        super("com.prisarel.antibot.bootstrap.AntibotBukkit");
    }

    @Override
    public String getVersion() {
        return "6.0.8";
    }
}
