// Stand-in for a BungeeCord proxy, the host's part only, around the served bungeecord-api: copies the given plug-in
// jars into its plugins folder and lets the API's own PluginManager detect, load (onLoad) and enable (onEnable) them;
// the console line "end" (or "stop", or the end of the input) disables them (onDisable, dependents first), drops
// their listeners and commands, and stops. It has no players and no servers; what it does not stand in for throws.
// Usage: java -cp stubs-proxy-1.0-server.jar standin.bungee.Proxy [--dir DIR] JAR...
package standin.bungee;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

import standin.proxy.Output;

/**
 * Extends the bungeecord-api ProxyServer, so the API's own PluginManager can drive plug-ins
 * against it, and it answers what it has no data for with empty results or an
 * UnsupportedOperationException.
 */
public final class Proxy extends ProxyServer {
    private final Output out = new Output();
    private final Logger logger = Logger.getLogger("standin.bungee.Proxy");
    private final File pluginsFolder;
    private final PluginManager pluginManager;
    /**
     * Goes false on the first stop; main keeps reading console lines only while it is true.
     */
    private boolean running = true;

    private Proxy(File dir) {
        this.pluginsFolder = new File(dir, "plugins");
        pluginsFolder.mkdirs();
        // Without the parent handlers and the removed handlers, each record would also reach the
        // root console handler and be printed twice.
        logger.setUseParentHandlers(false);
        for (Handler h : logger.getHandlers()) logger.removeHandler(h);
        logger.addHandler(new Handler() {
            private final Formatter formatter = new Formatter() {
                @Override
                public String format(LogRecord record) { return formatMessage(record); }
            };

            @Override
            public void publish(LogRecord record) {
                // formatMessage fills the record's {0}-style parameters. Each line goes through
                // Output, which both prints it and keeps it for takeOutput.
                out.print("[" + record.getLevel() + "] " + formatter.format(record));
                if (record.getThrown() != null) record.getThrown().printStackTrace(System.out);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Set before the PluginManager and the plug-ins exist, so that any call to
        // ProxyServer.getInstance() while they load returns this proxy.
        ProxyServer.setInstance(this);
        this.pluginManager = new PluginManager(this);
    }

    /** Starts a proxy in the folder with the given jars (copied into its plugins folder beside those already there). */
    public static Proxy start(File dir, List<File> jars) throws IOException {
        Proxy proxy = new Proxy(dir);
        for (File jar : jars) {
            // A jar whose name is already in the folder is overwritten; the other jars already
            // there are still picked up by detectPlugins.
            Files.copy(jar.toPath(), new File(proxy.pluginsFolder, jar.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The order is fixed: detect reads the descriptions, load calls onLoad, and enable calls
        // onEnable.
        proxy.pluginManager.detectPlugins(proxy.pluginsFolder);
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        proxy.logger.info("Done: " + proxy.pluginManager.getPlugins().size() + " plug-ins");
        return proxy;
    }

    public boolean isRunning() { return running; }

    /** What was printed since the last call. */
    public List<String> takeOutput() { return out.take(); }

    /** Runs one console line and returns what was printed since the last call. */
    public List<String> run(String line) {
        // Output.readConsole also passes "end" when standard input ends, so closing the input
        // stops the proxy too.
        if (line.equals("end") || line.equals("stop")) {
            stop();
        } else if (!line.isEmpty()) {
            logger.info("Command not found");
        }
        // The returned list holds everything printed since the previous take, including the stop
        // messages.
        return takeOutput();
    }

    @Override
    public void stop() { stop("Proxy stopping."); }

    @Override
    public void stop(String reason) {
        // A second call does nothing, so plug-ins are disabled only once.
        if (!running) return;
        running = false;
        logger.info("Closing pending connections (" + reason + ")");
        // The list is copied before it is reversed, so the manager's own collection is left as it
        // is; the last plug-in in its order is disabled first.
        List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            try {
                plugin.onDisable();
                // The plug-in's logger handlers are closed right after onDisable, so anything they
                // buffer is flushed while the plug-in still exists.
                for (Handler handler : plugin.getLogger().getHandlers()) handler.close();
            } catch (Throwable t) {
                logger.log(java.util.logging.Level.SEVERE, "Exception disabling plugin " + plugin.getDescription().getName(), t);
            }
            pluginManager.unregisterListeners(plugin);
            pluginManager.unregisterCommands(plugin);
            // shutdownNow interrupts the plug-in's running tasks and drops its queued ones.
            plugin.getExecutorService().shutdownNow();
        }
        logger.info("Thank you and goodbye");
    }

    @Override
    public String getName() { return "BungeeCord stand-in"; }

    @Override
    public String getVersion() { return "stand-in"; }

    /**
     * The key itself serves as the MessageFormat pattern: getTranslation("x {0}", 5) gives "x 5".
     */
    @Override
    public String getTranslation(String name, Object... args) { return MessageFormat.format(name, args); }

    @Override
    public Logger getLogger() { return logger; }

    /**
     * There are no connections, so every player and server lookup is empty or null.
     */
    @Override
    public Collection<ProxiedPlayer> getPlayers() { return Collections.emptyList(); }

    @Override
    public ProxiedPlayer getPlayer(String name) { return null; }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) { return null; }

    @Override
    public Map<String, ServerInfo> getServers() { return Collections.emptyMap(); }

    @Override
    public ServerInfo getServerInfo(String name) { return null; }

    @Override
    public PluginManager getPluginManager() { return pluginManager; }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() { throw notStoodIn(); }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw notStoodIn(); }

    @Override
    public ReconnectHandler getReconnectHandler() { throw notStoodIn(); }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) { throw notStoodIn(); }

    @Override
    public void registerChannel(String channel) { throw notStoodIn(); }

    @Override
    public void unregisterChannel(String channel) { throw notStoodIn(); }

    @Override
    public Collection<String> getChannels() { return Collections.emptyList(); }

    @Override
    public String getGameVersion() { return "1.21"; }

    @Override
    public int getProtocolVersion() { throw notStoodIn(); }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw notStoodIn(); }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw notStoodIn(); }

    @Override
    public CommandSender getConsole() { throw notStoodIn(); }

    @Override
    public File getPluginsFolder() { return pluginsFolder; }

    @Override
    public TaskScheduler getScheduler() { throw notStoodIn(); }

    @Override
    public int getOnlineCount() { return 0; }

    @Override
    public void broadcast(String message) { out.print("[broadcast] " + message); }

    @Override
    public void broadcast(BaseComponent... message) { out.print("[broadcast] " + BaseComponent.toLegacyText(message)); }

    /**
     * Wraps the single component into an array and prints it with the same "[broadcast]" prefix.
     */
    @Override
    public void broadcast(BaseComponent message) { broadcast(new BaseComponent[] {message}); }

    @Override
    public Collection<String> getDisabledCommands() { return Collections.emptyList(); }

    @Override
    public ProxyConfig getConfig() { throw notStoodIn(); }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String partialName) { return Collections.emptyList(); }

    @Override
    public Title createTitle() { throw notStoodIn(); }

    @Override
    public Unsafe unsafe() { throw notStoodIn(); }

    /**
     * Built fresh and thrown by each operation this proxy does not support, so a plug-in that
     * calls one fails at that call.
     */
    private static UnsupportedOperationException notStoodIn() {
        return new UnsupportedOperationException("not stood in by the stand-in proxy");
    }

    public static void main(String[] args) throws IOException {
        String dir = "run/bungee";
        List<File> jars = new ArrayList<>();
        // "--dir" takes the next argument as the folder; every other argument is a jar to install.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dir")) {
                dir = args[++i];
            } else {
                jars.add(new File(args[i]));
            }
        }
        Proxy proxy = start(new File(dir), jars);
        // The startup lines were already printed to standard output, so they are dropped here
        // rather than kept.
        proxy.takeOutput();
        Output.readConsole(line -> {
            proxy.run(line);
            return proxy.isRunning();
        });
        // Ends the JVM even if plug-in threads are still alive after the console loop returns.
        System.exit(0);
    }
}
