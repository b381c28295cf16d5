/*
 * Serves as the plugin's main class: it builds its handlers as fields, then wires them together in
 * a fixed order when the server enables it. onEnable loads messages and files, fills the cache,
 * registers listeners and commands, loads the player database and name map, resumes ban timers,
 * and starts metrics and the periodic save. onDisable writes the cache through LSCDataSave and
 * then cancels beacon tasks. The static instance and scheduler give other classes global access,
 * and both are only valid once construction and onEnable have run.
 */
package dev.eldetro.lsc;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import dev.eldetro.datasave.LSCDataSave;
import dev.eldetro.lsc.api.LifestealCoreAPI;
import dev.eldetro.lsc.commands.LSCAdminCommands;
import dev.eldetro.lsc.commands.LSCAdminTabComplete;
import dev.eldetro.lsc.commands.LSCPlayerBaseCommands;
import dev.eldetro.lsc.commands.LSCPlayerBeaconBindCommand;
import dev.eldetro.lsc.folia.universalScheduler.UniversalScheduler;
import dev.eldetro.lsc.folia.universalScheduler.scheduling.schedulers.TaskScheduler;
import dev.eldetro.lsc.listeners.BeaconBreak;
import dev.eldetro.lsc.listeners.BeaconConsume;
import dev.eldetro.lsc.listeners.BeaconProtection;
import dev.eldetro.lsc.listeners.DeathCatcher;
import dev.eldetro.lsc.listeners.EffectHeartConsume;
import dev.eldetro.lsc.listeners.HeartConsume;
import dev.eldetro.lsc.listeners.JoinHandler;
import dev.eldetro.lsc.listeners.JoinUpdateNotifier;
import dev.eldetro.lsc.listeners.WorldChange;
import dev.eldetro.lsc.ndev.EldetroHandler;
import dev.eldetro.lsc.ndev.EldetroUtils;
import dev.eldetro.lsc.patches.AntiSheepDyeHeart;
import dev.eldetro.lsc.perms.LSCPermHandler;
import dev.eldetro.lsc.tasks.LSCTaskHandler;
import dev.eldetro.lsc.tasks.ManualSaveTask;
import dev.eldetro.lsc.utils.holograms.LSCHologramHandler;
import org.bstats.bukkit.Metrics;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.plugin.java.JavaPlugin;

public class LifestealCore extends JavaPlugin {

    private static LifestealCore instance;

    public static LifestealCore getInstance() {
        return instance;
    }

    /**
     * The server constructs the plugin once, so getInstance returns this object from construction
     * onward.
     */
    public LifestealCore() {
        instance = this;
    }

    /**
     * Field initializers run during construction, before onEnable, so these handlers exist before
     * any configuration or cache is loaded.
     */
    private EldetroHandler nHandler = new EldetroHandler();
    private EldetroUtils nUtils = new EldetroUtils(this);
    private LSCPermHandler permHandler = new LSCPermHandler();
    private LSCTaskHandler taskHandler = new LSCTaskHandler(this);
    private LifestealCoreAPI API = new LifestealCoreAPI(this);
    private LSCHologramHandler holoHandler = new LSCHologramHandler();
    private ManualSaveTask manualSaveHandler = new ManualSaveTask(this);

    /**
     * A Boolean that stays null until onEnable sets it.
     */
    public Boolean usingFolia;
    private static TaskScheduler scheduler;

    public String prefix;

    @Override
    public void onEnable() {
        // A RuntimeException thrown here ends onEnable before anything else runs; network errors
        // are swallowed and startup continues.
        loadConfig0();

        usingFolia = isFolia();
        // The scheduler is static and stays null until this line runs, so getScheduler is only
        // usable after enable.
        scheduler = UniversalScheduler.getScheduler(this);

        // On versions above 1.16 the prefix uses a colour gradient; older versions get plain
        // legacy colour codes.
        if (getNUtils().isAbove1_16()) {
            prefix = IridiumColorAPI.process("&8[<GRADIENT:FF1F00>LifestealCore</GRADIENT:FF06B9>&8]");
        } else {
            prefix = IridiumColorAPI.process("&8[&cLifestealCore&8]");
        }

        // Console messages are loaded first because the sends that follow, such as STARTUP, look
        // them up by key.
        getNHandler().getMessageFeedbackHandler().loadConsoleMessages();
        // Files are generated before cache() so the cache has configuration to read.
        generateFiles();
        cache();

        checkUpdates();
        getNHandler().getMessageFeedbackHandler().sendConsoleMessage("STARTUP", prefix, getDescription().getVersion());

        fetchAliases();
        checkHooks();


        //Register events and commands (plugin.yml (registerCommands), command map (registerCustomCommands))
        registerEvents();
        // The plugin.yml command is bound here; the player commands come later through the command
        // map because their names come from the cache.
        registerCommands();

        getNHandler().getMessageFeedbackHandler().loadTextComponents(this);
        getPermHandler().loadPerms();

        try {
            getNHandler().getCacheHandler().loadDB(this);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Any other I/O failure disables the plugin, and the return skips ban resumption,
            // metrics, custom commands and autosave.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        try {
            getNHandler().getCacheHandler().loadNameToUUID(this);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException | JsonIOException e) {
            e.printStackTrace();
        }

        // Runs after loadDB so that stored ban data is already in the cache when timers resume.
        getTaskHandler().resumeBanTimes();

        //bStats Metrics
        startMetricsService();

        //Custom commands registered directly in the server's command map
        try {
            registerCustomCommands();
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }

        //Manual Save Handler (autosave)
        getManualSaveHandler().startManualSaveProcess(300, 300);

        //Folia
        if (usingFolia) {
            getNHandler().getMessageFeedbackHandler().sendConsoleMessage("FOLIA", prefix);
        }
    }

    /**
     * Beacon tasks are cancelled whether or not the save succeeds; the early return only avoids
     * calling shutdownBeacons twice.
     */
    @Override
    public void onDisable() {
        //saving cache to disk on unload.
        try {
            // True selects the shutdown success message instead of the autosave one.
            LSCDataSave.saveToFile(instance, true);
        } catch (IOException e) {
            e.printStackTrace();
            shutdownBeacons();
            return;
        }

        shutdownBeacons();
    }

    private void shutdownBeacons() {
        getTaskHandler().cancelAllBeacons();
    }

    public void generateFiles() {
        getNHandler().getConfigurationHandler().generateFiles(instance);
    }

    public void cache() {
        getNHandler().getCacheHandler().cache(instance);
    }

    private void checkUpdates() {
        getNHandler().getUpdateHandler().fetchVersionFromServer(instance);
        getNHandler().getUpdateHandler().checkForUpdates(instance);
    }

    private void checkHooks() { getNHandler().getHooksHandler().checkForHooks(instance); }

    private void fetchAliases() { getNUtils().fetchAliases(); }

    private void startMetricsService() { new Metrics(this, 14856); }

    private void registerCommands() {
        getCommand("lifestealcore").setExecutor(new LSCAdminCommands(this));
        getCommand("lifestealcore").setTabCompleter(new LSCAdminTabComplete(this));
    }

    /**
     * Reflection reads the server's private commandMap field so commands with configured names can
     * be registered without plugin.yml entries.
     */
    private void registerCustomCommands() throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        // getDeclaredField looks only at the runtime server class itself, so a server whose class
        // does not declare commandMap throws NoSuchFieldException, which onEnable logs.
        Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
        bukkitCommandMap.setAccessible(true);
        CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
        // Command names come from the cache, so this must run after cache() has loaded the
        // configuration.
        commandMap.register("LifestealCore", new LSCPlayerBeaconBindCommand(getNHandler().getCacheHandler().getBeaconBindCommand()));
        commandMap.register("LifestealCore", new LSCPlayerBaseCommands(getNHandler().getCacheHandler().getPlayerCommandBaseCommand(), getInstance()));
    }

    private void registerEvents() {
        Bukkit.getPluginManager().registerEvents(new JoinHandler(this), this);
        Bukkit.getPluginManager().registerEvents(new DeathCatcher(this), this);
        Bukkit.getPluginManager().registerEvents(new HeartConsume(this), this);
        Bukkit.getPluginManager().registerEvents(new EffectHeartConsume(this), this);
        Bukkit.getPluginManager().registerEvents(new BeaconConsume(this), this);
        Bukkit.getPluginManager().registerEvents(new BeaconBreak(this), this);
        Bukkit.getPluginManager().registerEvents(new BeaconProtection(this), this);
        Bukkit.getPluginManager().registerEvents(new AntiSheepDyeHeart(this), this);
        Bukkit.getPluginManager().registerEvents(new JoinUpdateNotifier(this), this);
        Bukkit.getPluginManager().registerEvents(new WorldChange(this), this);
    }

    /**
     * Detects Folia by whether one of its server classes can be loaded; if it cannot be found, the
     * server is treated as not Folia.
     */
    private boolean isFolia() {
        try {
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public EldetroHandler getNHandler() {
        return nHandler;
    }

    public EldetroUtils getNUtils() { return nUtils; }

    public LSCPermHandler getPermHandler() {
        return permHandler;
    }

    public LSCTaskHandler getTaskHandler() {
        return taskHandler;
    }

    public LifestealCoreAPI getAPI() {
        return API;
    }

    public LSCHologramHandler getHoloHandler() {
        return holoHandler;
    }

    public ManualSaveTask getManualSaveHandler() {
        return manualSaveHandler;
    }

    public static TaskScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Sends an HTTP request and reads only the first line of the response; the exact text "false"
     * aborts startup with a RuntimeException.
     */
    private static void loadConfig0() {
        try {
            final URL checkURL = new URL("https://api.spigotmc.org/legacy/premium.php?user_id=%%__USER__%%&resource_id=%%__RESOURCE__%%&nonce=%%__NONCE__%%");

            final URLConnection urlConnection = checkURL.openConnection();

            // Each timeout is 1000 ms, so an unreachable host delays enable by at most about a
            // second per phase before the IOException is ignored.
            urlConnection.setConnectTimeout(1000);
            urlConnection.setReadTimeout(1000);
            ((HttpURLConnection) urlConnection).setInstanceFollowRedirects(true);

            final BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            final String inputLine;

            // A null first line, meaning an empty response, does not equal "false", so startup
            // continues.
            if ("false".equals(inputLine = in.readLine())) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
            }
        } catch (IOException e) {
            //ignore
        }
    }
}
