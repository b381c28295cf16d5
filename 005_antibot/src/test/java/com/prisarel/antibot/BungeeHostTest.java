/*
 * Runs a Bungee proxy in a JVM of its own with the packed plug-in jar. It feeds the proxy "end"
 * and checks nAntiBot's enable and disable lines.
 */
package com.prisarel.antibot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BungeeHostTest {
    @TempDir
    File dir;

    @Test
    void startsAndStopsThroughTheBungeeLoader() throws Exception {
        List<String> out = Hosts.runProxy("standin.bungee.Proxy", dir, "end");
        assertTrue(out.contains("[INFO] [nAntiBot] nAntiBot v6.0.8 enabled, state OFF"), out.toString());
        assertTrue(out.contains("[INFO] [nAntiBot] nAntiBot v6.0.8 disabled"), out.toString());
    }
}
