/*
 * Runs a Velocity proxy in its own JVM with nAntiBot's jar and a watcher jar packed from the test
 * classes. It checks that a handler registered in the watcher's constructor logs the first state
 * change, then checks the enable and disable lines.
 */
package com.prisarel.antibot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prisarel.antibot.api.event.state.SwitchStateEvent;
import com.prisarel.antibot.api.nAntiBotAPI;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VelocityHostTest {
    @TempDir
    File dir;

    @Test
    void aDependentPluginGetsTheStateEventFromItsConstruction() throws Exception {
        new File(dir, "run/plugins").mkdirs();
        // The watcher jar is placed in the proxy's plugins folder, so the proxy loads it as a
        // plug-in of its own.
        Hosts.pack(new File("test-classes"), new File(dir, "run/plugins/watcher.jar"));
        List<String> out = Hosts.runProxy("standin.velocity.Proxy", dir, "shutdown");
        assertTrue(out.contains("[INFO] [watcher] state null -> OFF"), out.toString());
        assertTrue(out.contains("[INFO] [nantibot] nAntiBot v6.0.8 enabled, state OFF"), out.toString());
        assertTrue(out.contains("[INFO] [nantibot] nAntiBot v6.0.8 disabled"), out.toString());
    }

    /** A Velocity plug-in that depends on nAntiBot (test resources' velocity-plugin.json) and registers when built. */
    public static class Watcher {
        /**
         * Guice calls this constructor with the plug-in's SLF4J logger.
         */
        @com.google.inject.Inject
        public Watcher(org.slf4j.Logger logger) {
            // This runs while the proxy builds the plug-in. It must come after nAntiBot has
            // published its API and before nAntiBot switches to OFF.
            nAntiBotAPI.getApi().registerEvent(SwitchStateEvent.class, e -> logger.info("state " + e.getPreviousState() + " -> " + e.getNewState()));
        }
    }
}
