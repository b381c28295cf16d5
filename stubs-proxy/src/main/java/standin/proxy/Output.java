// Stand-in proxies' console: what a proxy prints goes to standard output and is kept until taken (tests read it),
// and the lines read from standard input are run one by one until the proxy stops.
package standin.proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class Output {
    private final List<String> lines = new ArrayList<>();

    public synchronized void print(String line) {
        System.out.println(line);
        lines.add(line);
    }

    /** What was printed since the last call. */
    public synchronized List<String> take() {
        List<String> taken = new ArrayList<>(lines);
        lines.clear();
        return taken;
    }

    /** Runs each line of standard input (the end of it counts as the line "end") until run answers false. */
    public static void readConsole(Predicate<String> run) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); ; line = in.readLine()) {
                if (!run.test(line == null ? "end" : line.trim())) return;
            }
        }
    }
}
