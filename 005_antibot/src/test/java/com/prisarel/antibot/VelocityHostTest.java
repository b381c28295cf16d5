package com.prisarel.antibot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VelocityHostTest {
    @TempDir
    File dir;

    @Test
    void startsAndStopsThroughTheVelocityLoader() throws Exception {
        List<String> out = Hosts.runProxy("standin.velocity.Proxy", dir, "shutdown");
        assertTrue(out.contains("[INFO] [nantibot] nAntiBot v6.0.8 enabled, state OFF"), out.toString());
        assertTrue(out.contains("[INFO] [nantibot] nAntiBot v6.0.8 disabled"), out.toString());
    }
}
