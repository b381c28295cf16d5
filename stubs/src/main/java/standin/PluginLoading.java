// Stand-in server: reads each plug-in's plugin.yml, puts the plug-ins in depend/softdepend/loadbefore order, and builds
// each main class in its own class loader (which also finds the classes of the other plug-ins), then calls onLoad.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class PluginLoading {
    private static final ThreadLocal<Pending> PENDING = new ThreadLocal<>();
    private static final List<PluginClassLoader> LOADERS = new CopyOnWriteArrayList<>();

    private PluginLoading() {
    }

    /** What a JavaPlugin is handed while the server builds it. */
    public static final class Pending {
        public final PluginDescriptionFile description;
        public final File dataFolder;
        public final File file;
        public final ClassLoader classLoader;

        Pending(PluginDescriptionFile description, File dataFolder, File file, ClassLoader classLoader) {
            this.description = description;
            this.dataFolder = dataFolder;
            this.file = file;
            this.classLoader = classLoader;
        }
    }

    public static Pending pending() {
        Pending p = PENDING.get();
        if (p == null) throw new IllegalStateException("A JavaPlugin is built by the stand-in server only");
        return p;
    }

    static final class PluginClassLoader extends URLClassLoader {
        PluginClassLoader(URL url) {
            super(new URL[] {url}, Server.class.getClassLoader());
            LOADERS.add(this);
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return findOwn(name);
            } catch (ClassNotFoundException e) {
                for (PluginClassLoader other : LOADERS) {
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
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : super.findClass(name);
            }
        }
    }

    /**
     * A folder holding a plugin.yml is described the same way as a jar, whereas Bukkit's plug-in
     * loader takes only files ending in .jar.
     */
    public static PluginDescriptionFile describe(File file) throws IOException {
        try (URLClassLoader probe = new URLClassLoader(new URL[] {file.toURI().toURL()}, null)) {
            URL yml = probe.findResource("plugin.yml");
            if (yml == null) throw new IOException("no plugin.yml in " + file);
            try (InputStream in = yml.openStream()) {
                return new PluginDescriptionFile(in);
            }
        }
    }

    /** Loads the plug-ins in order and calls onLoad; they are enabled by the plug-in manager. */
    public static List<Plugin> load(Server server, File pluginsFolder, List<File> files) {
        Map<String, File> byName = new LinkedHashMap<>();
        Map<String, PluginDescriptionFile> descriptions = new LinkedHashMap<>();
        for (PluginDescriptionFile d : builtIns()) {
            byName.put(d.getName(), null);
            descriptions.put(d.getName(), d);
        }
        for (File f : files) {
            try {
                PluginDescriptionFile d = describe(f);
                byName.put(d.getName(), f);
                descriptions.put(d.getName(), d);
            } catch (IOException | RuntimeException e) {
                server.print("[ERROR] Could not load '" + f + "': " + e.getMessage());
            }
        }
        Map<String, List<String>> soft = new LinkedHashMap<>();
        for (PluginDescriptionFile d : descriptions.values()) soft.computeIfAbsent(d.getName(), k -> new ArrayList<>()).addAll(d.getSoftDepend());
        for (PluginDescriptionFile d : descriptions.values()) {
            for (String before : d.getLoadBefore()) soft.computeIfAbsent(before, k -> new ArrayList<>()).add(d.getName());
        }
        List<Plugin> loaded = new ArrayList<>();
        List<String> waiting = new ArrayList<>(descriptions.keySet());
        while (!waiting.isEmpty()) {
            String next = null;
            for (String name : waiting) {
                boolean ready = true;
                for (String dep : descriptions.get(name).getDepend()) {
                    if (!descriptions.containsKey(dep)) {
                        server.print("[ERROR] Could not load '" + byName.get(name) + "': Unknown dependency " + dep);
                        ready = false;
                        next = name;
                        break;
                    }
                    if (waiting.contains(dep)) ready = false;
                }
                if (next != null) break;
                for (String dep : soft.get(name)) {
                    if (waiting.contains(dep)) ready = false;
                }
                if (ready) {
                    next = name;
                    break;
                }
            }
            if (next == null) next = waiting.get(0);
            waiting.remove(next);
            if (!descriptions.containsKey(next) || !dependenciesLoaded(server, descriptions.get(next))) {
                descriptions.remove(next);
                continue;
            }
            Plugin plugin = build(server, pluginsFolder, byName.get(next), descriptions.get(next));
            if (plugin == null) {
                descriptions.remove(next);
            } else {
                loaded.add(plugin);
            }
        }
        return loaded;
    }

    private static boolean dependenciesLoaded(Server server, PluginDescriptionFile d) {
        for (String dep : d.getDepend()) {
            if (server.getPluginManager().getPlugin(dep) == null) return false;
        }
        return true;
    }

    /** The stand-ins for other plug-ins, named in standin/plugins/index, each described by standin/plugins/NAME.yml. */
    private static List<PluginDescriptionFile> builtIns() {
        List<PluginDescriptionFile> list = new ArrayList<>();
        ClassLoader own = Server.class.getClassLoader();
        try (InputStream index = own.getResourceAsStream("standin/plugins/index")) {
            if (index == null) return list;
            for (String name : new String(index.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\\s+")) {
                if (name.isEmpty()) continue;
                try (InputStream yml = own.getResourceAsStream("standin/plugins/" + name + ".yml")) {
                    list.add(new PluginDescriptionFile(yml));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Plugin build(Server server, File pluginsFolder, File file, PluginDescriptionFile d) {
        try {
            ClassLoader loader = file == null ? Server.class.getClassLoader() : new PluginClassLoader(file.toURI().toURL());
            PENDING.set(new Pending(d, new File(pluginsFolder, d.getName()), file, loader));
            Thread.currentThread().setContextClassLoader(loader);
            Plugin plugin = (Plugin) Class.forName(d.getMain(), true, loader).getDeclaredConstructor().newInstance();
            server.getPluginManager().addPlugin(plugin);
            server.print("[INFO] [" + d.getName() + "] Loading " + d.getFullName());
            plugin.onLoad();
            return plugin;
        } catch (Throwable t) {
            server.print("[ERROR] Could not load '" + file + "' in folder '" + pluginsFolder + "': " + t);
            t.printStackTrace(System.out);
            return null;
        } finally {
            PENDING.remove();
            Thread.currentThread().setContextClassLoader(Server.class.getClassLoader());
        }
    }

    public static boolean sameFile(URL source, File file) {
        try {
            return new File(source.toURI()).getCanonicalFile().equals(file.getCanonicalFile());
        } catch (URISyntaxException | IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
