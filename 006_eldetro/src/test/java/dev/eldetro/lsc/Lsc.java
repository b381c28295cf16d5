package dev.eldetro.lsc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.Console;
import standin.Main;

/** Starts the stand-in server with LifestealCore (its config.yml edited first) and runs console lines. */
final class Lsc {
    private Lsc() {
    }

    /** Each pair of texts: the first is replaced by the second in the default config.yml. */
    /** Returns what the start printed. */
    static String start(File dir, String... configEdits) throws IOException {
        File data = new File(dir, "plugins/LifestealCore");
        data.mkdirs();
        if (configEdits.length > 0) {
            String config = Files.readString(new File("classes/config.yml").toPath(), StandardCharsets.UTF_8);
            for (int i = 0; i < configEdits.length; i += 2) {
                if (!config.contains(configEdits[i])) throw new IllegalArgumentException(configEdits[i]);
                config = config.replace(configEdits[i], configEdits[i + 1]);
            }
            Files.writeString(new File(data, "config.yml").toPath(), config, StandardCharsets.UTF_8);
        }
        Main.start(dir, new File("classes"));
        return run("tick 61"); // the hooks come 60 ticks after the start
    }

    /** What the line printed, one line each, without colour codes. */
    static String run(String line) {
        return String.join("\n", Console.run(line)).replaceAll("\u00a7.", "");
    }

    /** Seconds of server time: 20 ticks a second, and time for the plugin's once-a-second timers (run aside) to finish. */
    static String seconds(int seconds) throws InterruptedException {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < seconds; i++) {
            out.append(run("tick 20")).append('\n');
            Thread.sleep(100);
        }
        Thread.sleep(100);
        return out.append(run("tick 1")).toString();
    }

    static List<String> lines(String text) {
        return List.of(text.split("\n"));
    }
}
