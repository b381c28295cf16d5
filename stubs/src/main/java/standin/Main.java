// Stand-in server: starts the server with the given plug-in jars (or folders holding a plugin.yml, or folders of jars),
// ticks 20 times a second and runs each line read from standard input (see Console). Options: --dir FOLDER (the
// working folder, default run), --version VERSION (the server version it reports), --craftbukkit (it runs as a
// CraftServer with the v1_20_R1 internals behind its worlds and players; --craftbukkit-1.8: with the v1_8_R3 ones;
// --craftbukkit-VERSION, e.g. --craftbukkit-v1_19_R3: as that version's CraftServer, reporting that version).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public final class Main {
    private Main() {
    }

    /** Makes the server (org.bukkit.craftbukkit.v1_20_R1.CraftServer.use() puts in a CraftServer). */
    public static java.util.function.Function<File, Server> servers = Server::new;

    /** Builds the server in the folder, loads and enables the plug-ins; the calling thread is the server thread. */
    public static Server start(File dir, String version, List<File> plugins) {
        dir.mkdirs();
        LicenseServer.start();
        Server server = servers.apply(dir);
        if (version != null) server.setVersion(version);
        Bukkit.setServer(server);
        File pluginsFolder = new File(dir, "plugins");
        pluginsFolder.mkdirs();
        PluginLoading.load(server, pluginsFolder, plugins);
        server.getPluginManager().enablePlugins();
        server.print("[INFO] Done: " + server.getPluginManager().getPlugins().length + " plug-ins");
        return server;
    }

    public static Server start(File dir, File... plugins) { return start(dir, null, Arrays.asList(plugins)); }

    private static List<File> pluginFiles(List<String> args) {
        List<File> files = new ArrayList<>();
        for (String arg : args) {
            File f = new File(arg);
            if (f.isDirectory() && !new File(f, "plugin.yml").exists()) {
                File[] jars = f.listFiles((d, n) -> n.endsWith(".jar"));
                if (jars != null) {
                    Arrays.sort(jars);
                    files.addAll(Arrays.asList(jars));
                }
            } else if (!f.getName().startsWith("original-")) {
                files.add(f);
            }
        }
        return files;
    }

    /** --craftbukkit-VERSION (e.g. --craftbukkit-v1_19_R3): runs as that version's CraftServer (org.bukkit.craftbukkit.VERSION). */
    private static void useCraftServer(String version) {
        try {
            Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getMethod("use").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no CraftServer stand-in for " + version, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        String dir = "run";
        String version = null;
        List<String> rest = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dir")) {
                dir = args[++i];
            } else if (args[i].equals("--craftbukkit-1.8")) {
                org.bukkit.craftbukkit.v1_8_R3.CraftServer.use();
            } else if (args[i].startsWith("--craftbukkit-v")) {
                useCraftServer(args[i].substring("--craftbukkit-".length()));
            } else if (args[i].equals("--craftbukkit")) {
                org.bukkit.craftbukkit.v1_20_R1.CraftServer.use();
            } else if (args[i].equals("--version")) {
                version = args[++i];
            } else {
                rest.add(args[i]);
            }
        }
        Server server = start(new File(dir), version, pluginFiles(rest));
        server.takeOutput();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
            } catch (IOException e) {
                System.out.println("[console] " + e);
            }
            lines.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (server.isRunning()) {
            for (String line = lines.poll(); line != null && server.isRunning(); line = lines.poll()) {
                Console.execute(line);
                server.takeOutput();
            }
            if (!server.isRunning()) break;
            server.getScheduler().tick();
            server.takeOutput();
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            if (wait > 0) TimeUnit.NANOSECONDS.sleep(wait);
        }
        if (server.getPluginManager().getPlugins().length > 0 && server.getPluginManager().getPlugins()[0].isEnabled()) {
            server.getPluginManager().disablePlugins();
        }
        System.exit(0);
    }
}
