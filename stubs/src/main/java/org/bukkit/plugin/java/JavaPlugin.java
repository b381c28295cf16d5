// Stand-in for the Bukkit API class of that name: the base of a plug-in's main class. The stand-in server hands it
// its description, data folder, file and class loader while it is built (standin.PluginLoading).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final File file;
    private final ClassLoader classLoader;
    private final File configFile;
    private final Logger logger;
    private FileConfiguration newConfig;
    private boolean enabled;

    public JavaPlugin() {
        standin.PluginLoading.Pending pending = standin.PluginLoading.pending();
        this.description = pending.description;
        this.dataFolder = pending.dataFolder;
        this.file = pending.file;
        this.classLoader = pending.classLoader;
        this.configFile = new File(dataFolder, "config.yml");
        this.logger = standin.Log.logger(description.getName(), description.getPrefix() == null ? description.getName() : description.getPrefix());
    }

    @Override
    public File getDataFolder() { return dataFolder; }

    protected File getFile() { return file; }

    protected final ClassLoader getClassLoader() { return classLoader; }

    @Override
    public PluginDescriptionFile getDescription() { return description; }

    @Override
    public String getName() { return description.getName(); }

    @Override
    public Server getServer() { return Bukkit.getServer(); }

    @Override
    public Logger getLogger() { return logger; }

    @Override
    public boolean isEnabled() { return enabled; }

    /** Called by the plug-in manager: enables or disables the plug-in. */
    public final void setEnabledState(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    protected final void setEnabled(boolean enabled) { setEnabledState(enabled); }

    @Override
    public FileConfiguration getConfig() {
        if (newConfig == null) reloadConfig();
        return newConfig;
    }

    @Override
    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.severe("Could not save config to " + configFile + ": " + e);
        }
    }

    @Override
    public void saveDefaultConfig() {
        if (!configFile.exists()) saveResource("config.yml", false);
    }

    @Override
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
        File out = new File(dataFolder, resourcePath);
        try (InputStream stream = in) {
            out.getParentFile().mkdirs();
            if (!out.exists() || replace) {
                Files.copy(stream, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                logger.warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
            }
        } catch (IOException e) {
            logger.severe("Could not save " + out.getName() + " to " + out + ": " + e);
        }
    }

    /** A resource of this plug-in's own jar (or folder), not of another plug-in. */
    @Override
    public InputStream getResource(String filename) {
        try {
            // Bukkit opens the resource's connection with caching turned off, whereas openStream
            // here uses the default.
            URL url = classLoader instanceof URLClassLoader ? ((URLClassLoader) classLoader).findResource(filename) : classLoader.getResource(filename);
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    protected final Reader getTextResource(String file) {
        InputStream in = getResource(file);
        return in == null ? null : new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public PluginCommand getCommand(String name) {
        PluginCommand command = getServer().getPluginCommand(name);
        if (command == null || command.getPlugin() != this) {
            command = getServer().getPluginCommand(description.getName().toLowerCase() + ":" + name.toLowerCase());
        }
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public String toString() { return description.getFullName(); }

    /**
     * The registered plug-ins are searched for an instance of the class, so a superclass such as
     * JavaPlugin matches the first one; Bukkit asks the class's own plugin class loader instead
     * and throws IllegalStateException when called from a static initializer.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
            if (clazz.isInstance(p)) return clazz.cast(p);
        }
        throw new IllegalArgumentException(clazz + " is not provided by a plug-in");
    }

    /** The plug-in whose jar (or folder) holds the class. */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        // A plug-in is matched here by comparing the class's code-source location with each
        // plug-in's file, where Bukkit asks the class's plugin class loader instead.
        URL source = clazz.getProtectionDomain().getCodeSource() == null ? null : clazz.getProtectionDomain().getCodeSource().getLocation();
        for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
            if (p instanceof JavaPlugin && source != null && standin.PluginLoading.sameFile(source, ((JavaPlugin) p).file)) return (JavaPlugin) p;
        }
        throw new IllegalArgumentException(clazz + " is not provided by a plug-in");
    }
}
