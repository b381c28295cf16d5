// Stand-in for a Velocity proxy, the host's part only: copies the given plug-in jars into its plugins folder, reads
// each jar's velocity-plugin.json, builds each main class (dependencies first, each in its own class loader) through
// Guice with the ProxyServer, a Logger and the @DataDirectory Path injected, registers it as a listener and fires
// ProxyInitializeEvent; the console line "end" (or "shutdown", "stop", or the end of the input) fires
// ProxyShutdownEvent and stops. Usage: java -cp stubs-proxy-1.0-server.jar standin.velocity.Proxy [--dir DIR] JAR...
package standin.velocity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.ProxyServer;

import standin.proxy.Output;

/**
 * Each plug-in gets its own PluginLoader. Plug-ins are built in dependency order into a map by id,
 * and events go through one Events instance.
 */
public final class Proxy implements ProxyServer {
    /**
     * Static, so it is shared by every proxy in the JVM; each new PluginLoader adds itself, and
     * shutdown closes and clears them all.
     */
    private static final List<PluginLoader> LOADERS = new CopyOnWriteArrayList<>();

    /** A plug-in's class loader, which also finds the classes of the other plug-ins. */
    private static final class PluginLoader extends URLClassLoader {
        /**
         * The parent is this class's loader, so the API and library classes resolve through it.
         */
        PluginLoader(URL url) {
            super(new URL[] {url}, Proxy.class.getClassLoader());
            LOADERS.add(this);
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            // Runs only after the parent has failed. The loader tries its own jar first, then each
            // other plug-in's jar, so a plug-in can use the classes of a dependency.
            try {
                return findOwn(name);
            } catch (ClassNotFoundException e) {
                for (PluginLoader other : LOADERS) {
                    if (other == this) continue;
                    try {
                        return other.findOwn(name);
                    } catch (ClassNotFoundException ignored) {
                        // not there either
                    }
                }
                throw e;
            }
        }

        Class<?> findOwn(String name) throws ClassNotFoundException {
            // Checking findLoadedClass under the lock means a class that was already defined is
            // returned rather than defined a second time.
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : super.findClass(name);
            }
        }
    }

    private final Output out = new Output();
    private final PluginLogger log = new PluginLogger("proxy", out);
    private final Events events = new Events(log);
    private final File pluginsFolder;
    /**
     * Insertion order is build order, so getPlugins lists dependencies before the plug-ins that
     * need them.
     */
    private final Map<String, Object> plugins = new LinkedHashMap<>();
    private boolean running = true;

    private Proxy(File dir) {
        this.pluginsFolder = new File(dir, "plugins");
        pluginsFolder.mkdirs();
    }

    @Override
    public EventManager getEventManager() { return events; }

    /** The built plug-ins by id. */
    public Map<String, Object> getPlugins() { return plugins; }

    public boolean isRunning() { return running; }

    /** What was printed since the last call. */
    public List<String> takeOutput() { return out.take(); }

    /** Starts a proxy in the folder with the given jars (copied into its plugins folder beside those already there). */
    public static Proxy start(File dir, List<File> jars) throws IOException {
        Proxy proxy = new Proxy(dir);
        for (File jar : jars) {
            Files.copy(jar.toPath(), new File(proxy.pluginsFolder, jar.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        proxy.loadPlugins();
        // Fired once all plug-ins are built, so every registered plug-in receives it.
        proxy.events.fire(new ProxyInitializeEvent());
        proxy.log.info("Done: {} plug-ins", proxy.plugins.size());
        return proxy;
    }

    private void loadPlugins() {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        Map<String, File> files = new LinkedHashMap<>();
        // listFiles returns null when the folder cannot be listed; that case is treated as no
        // jars.
        File[] jars = pluginsFolder.listFiles((d, n) -> n.endsWith(".jar"));
        if (jars == null) jars = new File[0];
        // Sorting by path makes the build order repeatable wherever dependencies leave a choice.
        Arrays.sort(jars);
        for (File jar : jars) {
            // The probe has no parent and is closed after the read, so it only finds a
            // velocity-plugin.json inside this jar.
            try (URLClassLoader probe = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null)) {
                URL json = probe.findResource("velocity-plugin.json");
                if (json == null) {
                    log.warn("{} has no velocity-plugin.json", jar.getName());
                    continue;
                }
                try (InputStream in = json.openStream()) {
                    JsonObject d = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    // A second jar with the same id replaces the first one's description and file,
                    // but keeps the first one's place in the order.
                    found.put(d.get("id").getAsString(), d);
                    files.put(d.get("id").getAsString(), jar);
                }
            } catch (IOException | RuntimeException e) {
                log.error("Could not read " + jar, e);
            }
        }
        List<String> waiting = new ArrayList<>(found.keySet());
        // Each round builds the first waiting id that has none of its dependencies still waiting.
        // For example, if a needs b and the waiting list is [a, b], b is built first and then a. A
        // dependency that was never found does not block.
        while (!waiting.isEmpty()) {
            String next = null;
            for (String id : waiting) {
                boolean ready = true;
                for (JsonElement dep : dependencies(found.get(id))) {
                    String depId = dep.getAsJsonObject().get("id").getAsString();
                    if (waiting.contains(depId)) ready = false;
                }
                if (ready) {
                    next = id;
                    break;
                }
            }
            // If every remaining id waits on another (a cycle), the first one is built anyway;
            // build then refuses it if a required dependency is still unbuilt.
            if (next == null) next = waiting.get(0);
            waiting.remove(next);
            build(next, found.get(next), files.get(next));
        }
    }

    private static Iterable<JsonElement> dependencies(JsonObject d) {
        return d.has("dependencies") ? d.getAsJsonArray("dependencies") : List.of();
    }

    private void build(String id, JsonObject d, File jar) {
        for (JsonElement dep : dependencies(d)) {
            JsonObject o = dep.getAsJsonObject();
            boolean optional = o.has("optional") && o.get("optional").getAsBoolean();
            // Covers a required dependency that is absent, failed to build, or is not built yet
            // because of a cycle; optional ones are not checked.
            if (!optional && !plugins.containsKey(o.get("id").getAsString())) {
                log.error("Can't load plugin {} due to missing dependency {}", id, o.get("id").getAsString());
                return;
            }
        }
        try {
            // Initializes the main class in a new loader for this jar, so static initializers run
            // here and their errors are caught below.
            Class<?> main = Class.forName(d.get("main").getAsString(), true, new PluginLoader(jar.toURI().toURL()));
            // The data folder is plugins/<id>; it is only resolved here, not created.
            Path dataDirectory = pluginsFolder.toPath().resolve(id);
            Logger logger = new PluginLogger(id, out);
            // Guice builds the main class and fills its @Inject constructor or fields from these
            // three bindings.
            Object plugin = Guice.createInjector(new AbstractModule() {
                @Override
                protected void configure() {
                    bind(ProxyServer.class).toInstance(Proxy.this);
                    bind(Logger.class).toInstance(logger);
                    bind(Path.class).annotatedWith(DataDirectory.class).toInstance(dataDirectory);
                }
            }).getInstance(main);
            plugins.put(id, plugin);
            // The plug-in instance is also its own listener, which is how its @Subscribe methods
            // receive the initialize and shutdown events.
            events.register(plugin, plugin);
            log.info("Loaded plugin {} {} by {}", id, d.has("version") ? d.get("version").getAsString() : "",
                    d.has("authors") ? d.get("authors").toString() : "[]");
        } catch (Exception | LinkageError e) {
            log.error("Can't create plugin " + id, e);
        }
    }

    /** Runs one console line and returns what was printed since the last call. */
    public List<String> run(String line) {
        // "end" also arrives when standard input runs out.
        if (line.equals("end") || line.equals("shutdown") || line.equals("stop")) {
            shutdown();
        } else if (!line.isEmpty()) {
            log.info("Unknown command: {}", line);
        }
        return takeOutput();
    }

    public void shutdown() {
        // Repeated calls do nothing, so ProxyShutdownEvent fires only once.
        if (!running) return;
        running = false;
        log.info("Shutting down the proxy...");
        // The event is fired before the loaders are closed, so shutdown handlers can still load
        // classes from their jars.
        events.fire(new ProxyShutdownEvent());
        log.info("Closing plug-in class loaders");
        // Closes every loader in the static list, including those from other proxies in the same
        // JVM, and then empties it.
        for (PluginLoader loader : LOADERS) {
            try {
                loader.close();
            } catch (IOException e) {
                log.warn("Could not close " + loader, e);
            }
        }
        LOADERS.clear();
    }

    public static void main(String[] args) throws IOException {
        String dir = "run/velocity";
        List<File> jars = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dir")) {
                dir = args[++i];
            } else {
                jars.add(new File(args[i]));
            }
        }
        Proxy proxy = start(new File(dir), jars);
        // The startup lines have already been printed, so they are dropped rather than kept for a
        // later take.
        proxy.takeOutput();
        Output.readConsole(line -> {
            proxy.run(line);
            return proxy.isRunning();
        });
        // Ends the JVM even if plug-in threads outlive the console loop.
        System.exit(0);
    }
}
