/*
 * Reads plugin settings, message and sound definitions, and item definitions from the
 * configuration files into fields and maps, serves them through getters, and separately loads and
 * saves player profiles and name records as JSON or SQLite. cache() is the entry point and runs in
 * a fixed order: debug flag, message and sound maps, version flags, scalar and list settings, the
 * permission, mob, cause and death-reason tables, then item blueprints, and recipe registration
 * last because it walks the item maps built just before it. loadDB branches on the save-to value
 * that cache() stores, so cache() has to run first; saveToSqLite needs the Database that only
 * loadDB's CONVERT and SQLITE branches create. Getters hand out the live maps and lists, so
 * callers share that state; a later cache() replaces or refills the settings but never touches the
 * player profile and name maps.
 */
package dev.eldetro.lsc.ndev.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.eldetro.datasave.LSCDataSave;
import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.config.CommentedConfiguration;
import dev.eldetro.lsc.data.BanTimeProfile;
import dev.eldetro.lsc.data.Database;
import dev.eldetro.lsc.data.HeartLossProfile;
import dev.eldetro.lsc.data.LifestealPlayerProfile;
import dev.eldetro.lsc.data.NameToUUIDProfile;
import dev.eldetro.lsc.data.PotionEffectProfile;
import dev.eldetro.lsc.items.BeaconItem;
import dev.eldetro.lsc.items.CustomModelBuilder;
import dev.eldetro.lsc.items.EffectHeartItem;
import dev.eldetro.lsc.items.HeartItem;
import dev.eldetro.lsc.items.ItemBuilder;
import dev.eldetro.lsc.items.NewRecipeRegistration;
import dev.eldetro.lsc.items.OldRecipeRegistration;
import dev.eldetro.lsc.items.RecipeRegistration1_15;
import dev.eldetro.lsc.ndev.objects.MessageObject;
import dev.eldetro.lsc.ndev.objects.SoundObject;
import dev.eldetro.lsc.utils.inner.NDebug;
import com.cryptomorin.xseries.XEnchantment;
import dev.eldetro.maven.nbteditor.NBTEditor;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;

/*
 * Caches configuration values, messages, sounds, items and player data so they
 * don't have to be read from the files every time they are needed.
 */

public class CacheHandler {

    // Database connection used for SQLite loading/saving and the converter.
    private Database db;

    /*
     * This section handles all messages/sounds. Each one is cached as its own
     * object.
     */
    private HashMap<String, MessageObject> messageMap = new HashMap<>();
    /**
     * Keyed by each section name found under "sounds" in the sounds file; cacheSoundFeedback
     * clears and refills this same instance, so a reference obtained earlier through getSoundMap
     * sees the reloaded entries.
     */
    private HashMap<String, SoundObject> soundMap = new HashMap<>();

    // ConfigHandler variables
    private String editablePrefix;
    /**
     * The unit words and the splitter are read verbatim from the format.* keys of the config file;
     * this class only stores them and hands them out through the getters below.
     */
    private String days;
    private String day;
    private String hours;
    private String hour;
    private String minutes;
    private String minute;
    private String seconds;
    private String second;
    private String splitter;
    /**
     * Built by loadKickMessages by joining configured lines, each followed by a newline, so the
     * result ends with "\n" and an empty list yields "".
     */
    private String kickMessage;
    private String joinWhileBannedMessage;
    /**
     * Besides its getter, loadRecipes passes this value through
     * getCacheHandler().getUnboundBeacon() as a placeholder when building the beacon recipe
     * product, so it must be set before loadRecipes runs.
     */
    private String unboundBeacon;

    private String beaconBindCommand;
    private String mobAndOtherHeart;

    /**
     * Rebuilds every cached setting from the configuration files; the order of the calls matters
     * because later steps read fields that earlier steps set, as noted below.
     */
    public void cache(LifestealCore plugin) {

        /*
         * Sets whether or not to print debug messages to the console.
         */
        NDebug.setEnabled(new File(plugin.getDataFolder(), "ndev.debug").exists());

        // Message and sound maps are cleared and rebuilt here, before any loader below can report
        // a configuration error to the console.
        cacheMessageFeedback(plugin);
        // The version flags set by the next call must exist before cacheItems runs, because
        // buildItem unboxes customModelDataAvailable to decide how each item is built.
        cacheSoundFeedback(plugin);

        /*
         * A method call right here to check for version-specific features so that
         * booleans can be updated accordingly.
         */

        checkVersionSpecificFeatures();

        // loadDB compares this value, ignoring case, against CONVERT, JSON and SQLITE; any other
        // value makes loadDB read only misc.json and load no player data.
        saveTo = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("save-to");

        /*
         * Loads all the settings needed for parts of the plugin that are not player
         * data.
         */
        playerCommandsEnabled = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("playerCommands.enabled");
        playerCommandReviveCommandEnabled = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("playerCommands.commands.reviveCommand.enabled");
        playerCommandCheckCommandEnabled = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("playerCommands.commands.checkCommand.enabled");
        playerCommandBaseCommand = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getString("playerCommands.command");
        // Required hearts and cooldown for the player revive command are stored as plain ints and
        // are not checked against the other heart limits here.
        playerCommandReviveHeartsRequired = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getInt("playerCommands.commands.reviveCommand.settings.requiredHearts");
        playerCommandReviveCooldown = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getInt("playerCommands.commands.reviveCommand.settings.cooldown");
        customBansEnabled = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.customBans.enabled");
        customBansCommands = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getStringList("settings.customBans.commands");

        // Unlike the settings around it, the prefix and the console strip flag come from the
        // messages file, not the config file.
        editablePrefix = plugin.getNHandler().getConfigurationHandler().getMsgFile().getString("messages.prefix");
        stripConsole = plugin.getNHandler().getConfigurationHandler().getMsgFile().getBoolean("stripConsole");

        notifyForUpdates = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("updates.notifications");
        autosaveNotifications = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("autosave.notifications");

        days = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("format.days");
        day = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("format.day");
        hours = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("format.hours");
        hour = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("format.hour");
        minutes = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("format.minutes");
        minute = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("format.minute");
        seconds = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("format.seconds");
        second = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("format.second");
        splitter = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("format.splitter");

        // Read before cacheItems and loadRecipes, which need it for the beacon recipe product.
        unboundBeacon = plugin.getNHandler().getConfigurationHandler().getConfigFile().getString("unboundBeacon");
        beaconsEnabled = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.beacons.enabled");
        beaconBindCommand = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getString("settings.beacons.bindCommand");

        respawnAtBeacon = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.beacons.respawnAtBeacon");
        respawnCommands = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getStringList("settings.beacons.respawnCommands");

        dropHeartAsItem = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.hearts.drops.asItem");

        mobHeartlossEnabled = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.hearts.heartLoss.mobsEnabled");
        causesHeartlossEnabled = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.hearts.heartLoss.causesEnabled");

        dropIfKilledByMob = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.hearts.drops.ifKilledByMob");
        dropIfKilledByOther = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.hearts.drops.ifKilledByOther");
        respectAmount = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.hearts.drops.respectAmount");
        mobAndOtherHeart = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getString("settings.hearts.drops.mobAndOtherHeart");
        // The redeem threshold is stored unchanged; nothing in this class compares it with the
        // heart item values.
        heartItemThreshold = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getInt("settings.hearts.drops.redeemThreshold");

        preventOnSameIP = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("antiexploits.preventIfOnSameIP");
        samePlayerCooldown = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getInt("antiexploits.samePlayerCooldown");

        automaticRecipeDiscovery = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("settings.recipes.autoDiscovery");

        // The three world lists are replaced by new list instances on every cache(), so a list
        // fetched before a reload keeps the old contents.
        disabledWorlds = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getStringList("settings.hearts.heartLoss.worldSettings.disabledWorlds.list");
        instantEliminationWorlds = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getStringList("settings.hearts.heartLoss.worldSettings.instantEliminationWorlds.list");
        overrideWorlds = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getStringList("settings.hearts.heartLoss.worldSettings.overrideWorlds.list");
        overrideWorldsHearts = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getInt("settings.hearts.heartLoss.worldSettings.overrideWorlds.hearts");

        // Starter, unban and maximum hearts are independent ints; no ordering between them is
        // enforced here.
        starterHearts = plugin.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.hearts.starter");
        unbanHearts = plugin.getNHandler().getConfigurationHandler().getConfigFile().getInt("settings.hearts.unban");
        maximumHearts = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getInt("settings.hearts.maximum");

        // Default ban time, the bans switch and the minimum hearts are read as-is; the
        // per-permission ban times are loaded separately by loadBantimeDB.
        defaultBanTime = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getInt("settings.bans.defaultBanTime");
        bansEnabled = plugin.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("settings.bans.enabled");
        minimumHearts = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getInt("settings.bans.minimumHearts");

        // Fixed at 1 on every cache() rather than read from the config file.
        defaultHeartLoss = 1;

        // Each logger type has its own switch; they are read independently of loggerEnabled, which
        // is stored on its own below.
        logAdminAdd = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.adminAdd");
        logAdminEliminate = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.adminEliminate");
        logAdminGiveItem = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.adminGiveItem");
        logAdminRemove = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.adminRemove");
        logAdminRevive = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.adminRevive");
        logAdminSet = plugin.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("logger.types.adminSet");
        logAdminSetMax = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.adminSetMax");
        logAdminAddMax = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.adminAddMax");
        logAdminRemMax = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.adminRemMax");
        logAdminToggleRevives = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.adminToggleRevives");
        logBeaconDamage = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.beaconDamage");
        logBeaconConsume = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.beaconConsume");
        logDeaths = plugin.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("logger.types.deaths");
        logHeartConsume = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.heartConsume");
        logEffectHeartConsume = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.effectHeartConsume");
        logPlayerCommandRevive = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.playerCommandRevive");
        logEliminations = plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getBoolean("logger.types.eliminations");

        loggerEnabled = plugin.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("logger.enabled");
        // Both patterns are compiled here; an invalid pattern throws IllegalArgumentException from
        // the SimpleDateFormat constructor, which ends cache() before the tables, items and
        // recipes below are loaded.
        fileFormat = new SimpleDateFormat(plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getString("logger.formats.file"));
        entryFormat = new SimpleDateFormat(plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getString("logger.formats.entry"));

        // Each loader clears its own table first and then refills it from its own config section,
        // so a reload drops entries that were removed from the file; the loaders do not depend on
        // one another.
        loadBantimeDB(plugin);
        loadKickMessages(plugin);
        loadMobDamageDB(plugin);
        loadHeartLossDB(plugin);
        loadGeneralCauseDB(plugin);
        loadDeathReasonsOverride(plugin);
        loadMobDeathReasonsOverride(plugin);

        // These should be called last, just to make sure everything else works.
        cacheItems(plugin);
        // Must come after cacheItems: it iterates the three item maps filled there and builds each
        // recipe's product from them.
        loadRecipes(plugin);

    }

    /**
     * Holds the raw config keys (original case) of hearts, beacons and effect hearts, in that
     * order; a key used in two sections appears twice.
     */
    private List<String> itemTabComplete = new ArrayList<>();

    /**
     * Keyed by the upper-cased config key, so lookups must upper-case their input; e.g. config key
     * "gold" is stored as "GOLD".
     */
    private HashMap<String, HeartItem> heartItemDatabase = new HashMap<>();

    /**
     * After cacheItems this variable points to a LinkedHashMap ordered by ascending drop chance;
     * e.g. A=5, B=20, C=10 iterates A, C, B. cacheItems replaces the instance rather than
     * refilling it.
     */
    private HashMap<String, Integer> sortedHeartChanceDatabase = new HashMap<>();

    private HashMap<String, BeaconItem> beaconItemDatabase = new HashMap<>();

    private HashMap<String, EffectHeartItem> effectHeartItemDatabase = new HashMap<>();

    /**
     * Filled by loadDB and written by saveToSqLite; entries are keyed by UUID and a later put for
     * the same UUID replaces the earlier profile.
     */
    private HashMap<UUID, LifestealPlayerProfile> playerHeartsDB = new HashMap<>();
    /**
     * Filled from undb.json by loadNameToUUID or from the name_to_uuid table in SQLite mode, and
     * written back by saveToSqLite.
     */
    private HashMap<UUID, NameToUUIDProfile> nameAndUUIDs = new HashMap<>();

    /**
     * Replaced by the list read from settings.customBans.commands on each cache().
     */
    private List<String> customBansCommands = new ArrayList<>();

    /**
     * Keyed by the config section name as written (not upper-cased); each profile holds a
     * permission and a number of seconds.
     */
    private HashMap<String, BanTimeProfile> banTimeDB = new HashMap<>();

    /**
     * Keyed by section name as written; each profile holds a permission and a heart value read
     * from settings.hearts.heartLoss.permission.permSpecific.
     */
    private HashMap<String, HeartLossProfile> heartLossDB = new HashMap<>();

    /**
     * Only config names that exactly match an EntityType constant end up here; others are reported
     * to the console and skipped.
     */
    private HashMap<EntityType, Integer> mobDamageDB = new HashMap<>();

    /**
     * Same rule as mobDamageDB, but for EntityDamageEvent.DamageCause constants.
     */
    private HashMap<EntityDamageEvent.DamageCause, Integer> generalCauseDB = new HashMap<>();

    /**
     * Replaced by the list read from settings.beacons.respawnCommands on each cache().
     */
    private List<String> respawnCommands = new ArrayList<>();

    private List<String> disabledWorlds = new ArrayList<>();
    private List<String> instantEliminationWorlds = new ArrayList<>();
    private List<String> overrideWorlds = new ArrayList<>();

    /**
     * Keys are upper-cased on load, so "fall" in the config is stored as "FALL"; two keys that
     * differ only in case collapse into one entry, the later key winning.
     */
    private HashMap<String, String> deathReasonsOverride = new HashMap<>();
    private HashMap<String, String> mobDeathReasonsOverride = new HashMap<>();

    /**
     * Plain ints from the config file; they stay 0 until cache() has run.
     */
    private int starterHearts;
    private int unbanHearts;
    private int maximumHearts;
    private int defaultBanTime;
    /**
     * Reset to 0 by cacheItems and raised to the largest heart drop chance seen; if no heart item
     * has a positive drop chance it stays 0.
     */
    private int highestHeartDropChance = 0;

    /**
     * Always set to 1 by cache().
     */
    private int defaultHeartLoss;
    private int minimumHearts;
    private int samePlayerCooldown;
    private int heartItemThreshold;
    private int overrideWorldsHearts;

    /**
     * Boolean wrappers stay null until cache() sets them, so unboxing one of their getters before
     * cache() throws NullPointerException.
     */
    private Boolean stripConsole;
    private Boolean autosaveNotifications;

    /**
     * Compared case-insensitively by loadDB and saveToSqLite.
     */
    private String saveTo;

    /**
     * getFileFormat hands out a clone of fileFormat, while getEntryFormat returns the shared
     * entryFormat instance itself.
     */
    private SimpleDateFormat fileFormat;
    private SimpleDateFormat entryFormat;

    /**
     * Player command switches and settings are read together in cache() from the playerCommands
     * section.
     */
    private Boolean playerCommandsEnabled;
    private Boolean playerCommandReviveCommandEnabled;
    private Boolean playerCommandCheckCommandEnabled;

    private String playerCommandBaseCommand;

    private int playerCommandReviveHeartsRequired;

    private int playerCommandReviveCooldown;

    private Boolean customBansEnabled;

    /*
     * Booleans to see if specific features are available, to be enabled or disabled
     * based upon the server version the plugin is running on.
     */

    private Boolean customModelDataAvailable;

    /**
     * Each version flag is derived in checkVersionSpecificFeatures from substring matches on
     * Bukkit.getVersion(), once per cache().
     */
    private Boolean totemOfUndyingAvailable;

    /**
     * True only for version strings containing 1.16 through 1.21, a narrower range than
     * recipeDiscoveryAvailable.
     */
    private Boolean newrecipeDiscoveryAvailable;

    /**
     * False only when the version text contains "1.8"; every other version string, including
     * unlisted newer ones, yields true.
     */
    private Boolean offHandAvailable;

    /**
     * Computed by the same "1.8" test as offHandAvailable, so the two flags always hold the same
     * value.
     */
    private Boolean recipeDiscoveryAvailable;

    /*
     * Booleans for each log type. These are checked every time a log is attempted
     * to be written to the file.
     */

    private Boolean logPlayerCommandRevive;

    /**
     * All log switches are loaded from logger.types.* in cache() and exposed read-only through
     * getters.
     */
    private Boolean logEliminations;
    private Boolean logAdminAdd;
    private Boolean logAdminEliminate;
    private Boolean logAdminGiveItem;
    private Boolean logAdminRemove;
    private Boolean logAdminRevive;
    private Boolean logAdminSet;
    private Boolean logAdminSetMax;
    private Boolean logAdminAddMax;
    private Boolean logAdminRemMax;
    private Boolean logAdminToggleRevives;
    private Boolean logBeaconDamage;
    private Boolean logBeaconConsume;
    private Boolean logDeaths;
    private Boolean logHeartConsume;
    private Boolean logEffectHeartConsume;
    /*
     * Lastly, a boolean to see if the logger is enabled at all. Helpful if you
     * don't want to use a logger at all.
     */
    private Boolean loggerEnabled;
    /**
     * Read from settings.bans.enabled; the ban time tables are loaded whether or not this is true.
     */
    private Boolean bansEnabled;

    /**
     * Read from updates.notifications.
     */
    private Boolean notifyForUpdates;

    /**
     * The heart drop switches and respectAmount are read from settings.hearts.drops.*.
     */
    private Boolean dropHeartAsItem;
    private Boolean beaconsEnabled;
    private Boolean mobHeartlossEnabled;
    private Boolean causesHeartlossEnabled;
    private Boolean dropIfKilledByMob;
    private Boolean dropIfKilledByOther;
    private Boolean respectAmount;
    /**
     * Anti-exploit switch read from antiexploits.preventIfOnSameIP, stored beside
     * samePlayerCooldown.
     */
    private Boolean preventOnSameIP;
    private Boolean respawnAtBeacon;
    /**
     * Starts true; loadDB changes it only when misc.json holds an explicit false, and
     * setBeaconsToggled changes it at run time without writing anything back to a file.
     */
    private Boolean beaconsToggled = true;

    /**
     * Read from settings.recipes.autoDiscovery; stored independently of the version flags that say
     * whether recipe discovery exists.
     */
    private Boolean automaticRecipeDiscovery;

    /* Returns a copy of the map ordered by ascending value. */
    private HashMap<String, Integer> sortByValue(HashMap<String, Integer> map) {
        // Copies the entries into a list so they can be sorted; the input map is not changed.
        List<Map.Entry<String, Integer>> entries = new LinkedList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> first, Map.Entry<String, Integer> second) {
                // Collections.sort is stable, so entries with equal values keep the order in which
                // the input HashMap iterated them, and that order is not the insertion order.
                return first.getValue().compareTo(second.getValue());
            }
        });
        // A LinkedHashMap keeps the sorted insertion order while iterating, even though it is
        // returned under the HashMap type.
        HashMap<String, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /*
     * ******************************************************************************************************************************************
     * ******************************************** Checks for Version-specific
     * Features ********************************************
     * ****************************************************************************
     * ******************************************************************************
     * **********************
     */
    private void checkVersionSpecificFeatures() {
        // Every flag below is a plain substring test on the whole version text, so a match
        // anywhere in it counts; a version missing from the lists sets the list-based flags false
        // but the "1.8"-based ones true.
        String version = Bukkit.getVersion();
        /* Checks if server is running a version with Custom Model Data. */
        customModelDataAvailable = version.contains("1.14") || version.contains("1.15") || version.contains("1.16")
                || version.contains("1.17") || version.contains("1.18") || version.contains("1.19")
                || version.contains("1.20") || version.contains("1.21");

        /* Checks if server is running a version that has Totems of Undying. */
        totemOfUndyingAvailable = version.contains("1.11") || version.contains("1.12") || version.contains("1.13")
                || version.contains("1.14") || version.contains("1.15") || version.contains("1.16")
                || version.contains("1.17") || version.contains("1.18") || version.contains("1.19")
                || version.contains("1.20") || version.contains("1.21");

        /* Check if server is running a version with Auto Recipe Discovery. */
        newrecipeDiscoveryAvailable = version.contains("1.16") || version.contains("1.17") || version.contains("1.18")
                || version.contains("1.19") || version.contains("1.20") || version.contains("1.21");

        /* Check if the server version has Off-Hand feature. */
        offHandAvailable = !(version.contains("1.8"));

        // Same test as offHandAvailable: any version text without "1.8" enables recipe discovery.
        recipeDiscoveryAvailable = !(version.contains("1.8"));
    }

    /*
     * ******************************************************************************************************************************************
     * ********************************************** Bans Related Data
     * **************************************************
     * ****************************************************************************
     * ******************************************************************************
     * **********************
     */
    private void loadKickMessages(LifestealCore plugin) {
        // Starting from "" lets += build the text; e.g. lines ["A", "B"] give "A\nB\n", and an
        // empty or missing list leaves "".
        kickMessage = "";
        for (String message : plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getStringList("settings.bans.kickMessage")) {
            kickMessage += message + "\n";
        }
        // Built the same way as kickMessage, so it also ends with a newline whenever it has any
        // lines.
        joinWhileBannedMessage = "";
        for (String message : plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getStringList("settings.bans.joinWhileBannedMessage")) {
            joinWhileBannedMessage += message + "\n";
        }
    }

    /*
     * ******************************************************************************************************************************************
     * ******************************************** Player/Death Related Data
     * ************************************************
     * ****************************************************************************
     * ******************************************************************************
     * **********************
     */
    private void loadHeartLossDB(LifestealCore plugin) {
        // Cleared first so a reload drops removed entries; when the section is missing the map
        // stays empty.
        heartLossDB.clear();
        if (plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .isConfigurationSection("settings.hearts.heartLoss.permission.permSpecific") == false) {
            return;
        }
        for (String name : plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getConfigurationSection("settings.hearts.heartLoss.permission.permSpecific").getKeys(false)) {
            // One profile per child key, holding that key's permission string and heart value.
            HeartLossProfile profile = new HeartLossProfile();
            profile.setRequiredPermission(plugin.getNHandler().getConfigurationHandler().getConfigFile()
                    .getString("settings.hearts.heartLoss.permission.permSpecific." + name + ".permission"));
            profile.setHearts((plugin.getNHandler().getConfigurationHandler().getConfigFile()
                    .getInt("settings.hearts.heartLoss.permission.permSpecific." + name + ".value")));
            heartLossDB.put(name, profile);
        }
    }

    /**
     * Reads every key under deathReasonsOverride and maps its upper-cased name to the configured
     * text; without that section the map stays empty.
     */
    private void loadDeathReasonsOverride(LifestealCore plugin) {
        deathReasonsOverride.clear();
        if (plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .isConfigurationSection("deathReasonsOverride") == false) {
            return;
        }
        for (String name : plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getConfigurationSection("deathReasonsOverride").getKeys(false)) {
            deathReasonsOverride.put(name.toUpperCase(), plugin.getNHandler().getConfigurationHandler()
                    .getConfigFile().getString("deathReasonsOverride." + name));
        }
    }

    /**
     * Same procedure as loadDeathReasonsOverride, for the mobDeathReasonsOverride section.
     */
    private void loadMobDeathReasonsOverride(LifestealCore plugin) {
        mobDeathReasonsOverride.clear();
        if (plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .isConfigurationSection("mobDeathReasonsOverride") == false) {
            return;
        }
        for (String name : plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getConfigurationSection("mobDeathReasonsOverride").getKeys(false)) {
            mobDeathReasonsOverride.put(name.toUpperCase(), plugin.getNHandler().getConfigurationHandler()
                    .getConfigFile().getString("mobDeathReasonsOverride." + name));
        }
    }

    /**
     * Each child key of settings.bans.bantimes becomes one profile with a permission and a value
     * in seconds; missing section leaves the map empty.
     */
    private void loadBantimeDB(LifestealCore plugin) {
        banTimeDB.clear();
        if (!plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .isConfigurationSection("settings.bans.bantimes")) {
            return;
        }
        for (String name : plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getConfigurationSection("settings.bans.bantimes").getKeys(false)) {
            BanTimeProfile profile = new BanTimeProfile();
            profile.setRequiredPermission(plugin.getNHandler().getConfigurationHandler().getConfigFile()
                    .getString("settings.bans.bantimes." + name + ".permission"));
            profile.setSeconds((plugin.getNHandler().getConfigurationHandler().getConfigFile()
                    .getInt("settings.bans.bantimes." + name + ".value")));
            banTimeDB.put(name, profile);
        }
    }

    /**
     * Maps each child key of settings.hearts.heartLoss.mobs to its configured hearts value, keyed
     * by EntityType.
     */
    private void loadMobDamageDB(LifestealCore plugin) {
        mobDamageDB.clear();
        if (!plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .isConfigurationSection("settings.hearts.heartLoss.mobs")) {
            return;
        }
        for (String name : plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getConfigurationSection("settings.hearts.heartLoss.mobs").getKeys(false)) {
            try {
                // EntityType.valueOf needs the exact constant name; e.g. a key "zombie" throws,
                // and the console message then shows "ZOMBIE", the upper-cased form, even though
                // the lower-case key is what failed.
                mobDamageDB.put(EntityType.valueOf(name), plugin.getNHandler().getConfigurationHandler().getConfigFile()
                        .getInt("settings.hearts.heartLoss.mobs." + name + ".hearts"));
            } catch (Exception e) {
                plugin.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_MOBDAMAGEDB", plugin.prefix,
                        name.toUpperCase());
            }
        }
    }

    /**
     * Same scheme as loadMobDamageDB, keyed by DamageCause from settings.hearts.heartLoss.causes.
     */
    private void loadGeneralCauseDB(LifestealCore plugin) {
        generalCauseDB.clear();
        if (!plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .isConfigurationSection("settings.hearts.heartLoss.causes")) {
            return;
        }
        for (String name : plugin.getNHandler().getConfigurationHandler().getConfigFile()
                .getConfigurationSection("settings.hearts.heartLoss.causes").getKeys(false)) {
            try {
                // DamageCause.valueOf is case-sensitive as well; a non-matching key is reported
                // with ERROR_GENERALCAUSESDB and skipped, and the loop carries on with the next
                // key.
                generalCauseDB.put(EntityDamageEvent.DamageCause.valueOf(name), plugin.getNHandler()
                        .getConfigurationHandler().getConfigFile()
                        .getInt("settings.hearts.heartLoss.causes." + name + ".hearts"));
            } catch (Exception e) {
                plugin.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_GENERALCAUSESDB",
                        plugin.prefix, name.toUpperCase());
            }
        }
    }

    /**
     * Loads player data into the cache once per call: misc.json is read in every mode, then
     * exactly one branch runs for the save-to value. Neither playerHeartsDB nor nameAndUUIDs is
     * cleared, so repeated calls merge records by UUID.
     */
    @SneakyThrows
    public void loadDB(LifestealCore plugin) throws IOException { // throws: LifestealCore catches it

        // Mended: the revive toggle written to misc.json is read back, whatever save-to says.
        File miscDB = new File(plugin.getDataFolder(), "data" + File.separator + "misc.json");
        // misc.json holds one JSON boolean; only an explicit false turns beacons off, while true,
        // or null from an empty file, leaves them on.
        if (miscDB.exists()) {
            try (FileReader miscReader = new FileReader(miscDB)) {
                beaconsToggled = !Boolean.FALSE.equals(new Gson().fromJson(miscReader, Boolean.class));
            }
        }

        /* A converter for the JSON hearts file into SQLite. */
        if (saveTo.equalsIgnoreCase("CONVERT")) {
            plugin.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("CONVERTER_START",
                    plugin.prefix);
            // Mended: the database is opened before an empty file can return, and the names are read before
            // they are written over (LifestealCore reads them only after this).
            db = new Database();
            db.initialize();
            loadNameToUUID(plugin);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            File heartDB = new File(plugin.getDataFolder(), "data" + File.separator + "userdata.json");
            if (heartDB.exists()) {
                LifestealPlayerProfile[] tempProfileArray;
                try (FileReader reader = new FileReader(heartDB)) {
                    tempProfileArray = gson.fromJson(reader, LifestealPlayerProfile[].class);
                }
                // findAny serves only as an emptiness test: an empty array returns here, which in
                // CONVERT mode also skips LSCDataSave.saveToFile, while a missing file still
                // reaches it.
                LifestealPlayerProfile lifestealPlayerProfile = Arrays.stream(tempProfileArray).findAny()
                        .orElse(null);
                /* If the file holds no profiles this will stop loading. */
                if (lifestealPlayerProfile == null) {
                    return;
                }
                Arrays.stream(tempProfileArray).forEach(table -> {
                    // A profile whose UUID string is malformed makes UUID.fromString throw, ending
                    // the load with the profiles before it already in the map; a repeated UUID
                    // keeps the last profile.
                    playerHeartsDB.put(UUID.fromString(table.getUUID()), table);
                });
            }
            LSCDataSave.saveToFile(plugin, false);
            return;
        }

        /*
         * This section checks if we are currently using JSON for saving/loading player
         * and other plugin data that is game data. This DOES NOT apply to config files.
         */
        if (saveTo.equalsIgnoreCase("JSON")) {
            // JSON mode reads userdata.json into playerHeartsDB and does not open the database, so
            // db stays unassigned in this mode.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            File heartDB = new File(plugin.getDataFolder(), "data" + File.separator + "userdata.json");
            if (heartDB.exists()) {
                NDebug.print("Found userdata.json file, loading data.");
                LifestealPlayerProfile[] tempProfileArray;
                try (FileReader reader = new FileReader(heartDB)) {
                    tempProfileArray = gson.fromJson(reader, LifestealPlayerProfile[].class);
                }
                LifestealPlayerProfile lifestealPlayerProfile = Arrays.stream(tempProfileArray).findAny()
                        .orElse(null);
                /* If the file holds no profiles this will stop loading. */
                if (lifestealPlayerProfile == null) {
                    return;
                }
                Arrays.stream(tempProfileArray).forEach(table -> {
                    // Each profile is keyed by the UUID parsed from its own stored UUID string.
                    playerHeartsDB.put(UUID.fromString(table.getUUID()), table);
                });
            } else {
                NDebug.print("Could not find userdata.json file in order to load data");
            }
            // The count is the size of the whole map, which includes profiles already present
            // before this call.
            NDebug.print("Loaded " + playerHeartsDB.size() + " profiles to cache from JSON.");
            return;
        }

        // SQLite mode reads the two tables over two separate connections, profiles first, then
        // names.
        if (saveTo.equalsIgnoreCase("SQLITE")) {
            db = new Database();
            db.initialize();

            /* OPERATION FOR TABLE 'player_profiles' */
            String playerQuery = "SELECT * FROM player_profiles";

            try (Connection conn = db.connect();
                    Statement statement = conn.createStatement();
                    ResultSet resultSet = statement.executeQuery(playerQuery)) {
                while (resultSet.next()) {
                    // Every row needs a parseable uuid column; a malformed value throws
                    // IllegalArgumentException, which the SQLException handler does not catch.
                    UUID uuid = UUID.fromString(resultSet.getString("uuid"));
                    LifestealPlayerProfile profile = new LifestealPlayerProfile();
                    profile.setUUID(uuid.toString()); // mended: a later JSON save needs the profile's UUID
                    profile.setHearts(resultSet.getInt("hearts"));
                    profile.setMaxHearts(resultSet.getInt("maxHearts"));
                    profile.setBanTime(resultSet.getInt("banTime"));
                    profile.setEliminated(resultSet.getBoolean("eliminated"));
                    profile.setJoinedAfterBan(resultSet.getBoolean("joinedAfterBan"));
                    // For SQL NULL the JDBC getters return 0, 0.0 or false, so missing numeric
                    // columns load as zero rather than failing.
                    profile.setHealthOnLeave(resultSet.getDouble("healthOnLeave"));
                    profile.setIP(resultSet.getString("IP"));
                    profile.setRespawnAtBeaconLocation(resultSet.getString("respawnAtBeaconLocation"));
                    playerHeartsDB.put(uuid, profile);
                }
            } catch (SQLException e) {
                System.out.println(e.getMessage());
                throw new IOException(e);
            }

            /* OPERATION FOR TABLE 'name_to_uuid' */
            String nameQuery = "SELECT * FROM name_to_uuid";

            try (Connection conn = db.connect();
                    Statement statement = conn.createStatement();
                    ResultSet resultSet = statement.executeQuery(nameQuery)) {
                while (resultSet.next()) {
                    UUID uuid = UUID.fromString(resultSet.getString("uuid"));
                    String newName = resultSet.getString("name");
                    NameToUUIDProfile profile = new NameToUUIDProfile();
                    profile.setUUID(uuid.toString());
                    profile.setName(newName);
                    nameAndUUIDs.put(uuid, profile);
                }
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }

            NDebug.print("Loaded " + playerHeartsDB.size() + " profiles to cache from SQLite.");
            return;
        }
    }

    /**
     * Writes every cached profile and name record to SQLite. It uses db, which only loadDB's
     * CONVERT and SQLITE branches assign, so loadDB must have run in one of those modes first.
     */
    public void saveToSqLite(LifestealCore plugin) {

        /* First player data. */
        String playerSql = "REPLACE INTO player_profiles (uuid, hearts, maxHearts, banTime, eliminated, joinedAfterBan, healthOnLeave, IP, respawnAtBeaconLocation) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

        try (Connection conn = db.connect();
                PreparedStatement pstmt = conn.prepareStatement(playerSql)) {

            // One prepared statement is reused: all nine parameters are overwritten and executed
            // once per profile.
            for (Map.Entry<UUID, LifestealPlayerProfile> entry : playerHeartsDB.entrySet()) {
                pstmt.setString(1, entry.getKey().toString());
                pstmt.setInt(2, entry.getValue().getHearts());
                pstmt.setInt(3, entry.getValue().getMaxHearts());
                pstmt.setInt(4, entry.getValue().getBanTime());
                pstmt.setBoolean(5, entry.getValue().getEliminated());
                pstmt.setBoolean(6, entry.getValue().getJoinedAfterBan());
                // When reading the leave health throws NullPointerException, -1 is written in its
                // place so the row is still saved.
                try {
                    pstmt.setDouble(7, entry.getValue().getHealthOnLeave());
                } catch (NullPointerException e) {
                    pstmt.setDouble(7, -1);
                }
                pstmt.setString(8, entry.getValue().getIP());
                pstmt.setString(9, entry.getValue().getRespawnAtBeaconLocation());
                pstmt.executeUpdate();
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }

        /* Then the name profiles. */
        String nameSql = "REPLACE INTO name_to_uuid (uuid, name) VALUES (?, ?)";

        // Name records are written over a second connection, one REPLACE per UUID in nameAndUUIDs.
        try (Connection conn = db.connect();
                PreparedStatement pstmt = conn.prepareStatement(nameSql)) {

            for (Map.Entry<UUID, NameToUUIDProfile> entry : nameAndUUIDs.entrySet()) {
                pstmt.setString(1, entry.getKey().toString());
                pstmt.setString(2, entry.getValue().getName());
                pstmt.executeUpdate();
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }

        // The reported total is the number of profiles in the cache, not the number of rows that
        // were actually written.
        if (saveTo.equalsIgnoreCase("CONVERT")) {
            plugin.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("CONVERTER_FINISH",
                    plugin.prefix, Integer.toString(playerHeartsDB.entrySet().size()));
        }

        return;
    }

    /**
     * Reads data/undb.json into nameAndUUIDs; a missing file leaves the map unchanged, and
     * existing entries are only overwritten by UUID, never removed.
     */
    @SneakyThrows
    public void loadNameToUUID(LifestealCore plugin) throws FileNotFoundException { // throws: LifestealCore catches it
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // The path is given with '/', which java.io.File also accepts on platforms with another
        // separator.
        File nameDB = new File(plugin.getDataFolder(), "data/undb.json");
        if (nameDB.exists()) {
            NameToUUIDProfile[] tempProfileArray;
            try (FileReader reader = new FileReader(nameDB)) {
                tempProfileArray = gson.fromJson(reader, NameToUUIDProfile[].class);
            }
            // Same emptiness test as in loadDB: an empty array stops loading before any record is
            // added.
            NameToUUIDProfile nameToUUIDProfile = Arrays.stream(tempProfileArray).findAny().orElse(null);
            /* If the file holds no profiles this will stop loading. */
            if (nameToUUIDProfile == null) {
                return;
            }
            Arrays.stream(tempProfileArray).forEach(table -> {
                nameAndUUIDs.put(UUID.fromString(table.getUUID()), table);
            });
        }
    }

    /**
     * Builds one MessageObject per key under "messages" in the messages file. The "prefix" key
     * read in cache() lives in that section too, so it also gets an entry here, one whose chat,
     * action bar and title subkeys are absent.
     */
    private void cacheMessageFeedback(LifestealCore plugin) {

        /* Clears the HashMap so everything is configurable before its set up. */

        if (!(messageMap.isEmpty())) {
            messageMap.clear();
        }

        /*
         * This should retrieve every section in the messages.yml, and then use a
         * corresponding key to its value.
         */
        for (final String key : plugin.getNHandler().getConfigurationHandler().getMsgFile()
                .getConfigurationSection("messages").getKeys(false)) {
            MessageObject messageObject = new MessageObject();
            messageMap.put(key, messageObject);
            // The get returns the same object that was just put, so the setters below change the
            // stored entry directly.
            MessageObject cachedMessage = messageMap.get(key);

            // Each key reads chat (enabled, centered, content lines), action bar (enabled,
            // content, duration) and title (enabled, title, subtitle) settings from its
            // subsection.
            cachedMessage.setChatMessageEnabled(plugin.getNHandler().getConfigurationHandler().getMsgFile()
                    .getBoolean("messages." + key + ".chatMessage.enabled"));
            cachedMessage.setChatMessageCentered(plugin.getNHandler().getConfigurationHandler().getMsgFile()
                    .getBoolean("messages." + key + ".chatMessage.centered"));
            cachedMessage.setChatMessageContent(plugin.getNHandler().getConfigurationHandler().getMsgFile()
                    .getStringList("messages." + key + ".chatMessage.content"));
            cachedMessage.setActionbarEnabled(plugin.getNHandler().getConfigurationHandler().getMsgFile()
                    .getBoolean("messages." + key + ".actionbar.enabled"));
            cachedMessage.setActionbarContent(plugin.getNHandler().getConfigurationHandler().getMsgFile()
                    .getString("messages." + key + ".actionbar.content"));
            cachedMessage.setActionbarDuration(plugin.getNHandler().getConfigurationHandler().getMsgFile()
                    .getInt("messages." + key + ".actionbar.duration"));
            cachedMessage.setTitleEnabled(plugin.getNHandler().getConfigurationHandler().getMsgFile()
                    .getBoolean("messages." + key + ".titles.enabled"));
            cachedMessage.setTitleContent(plugin.getNHandler().getConfigurationHandler().getMsgFile()
                    .getString("messages." + key + ".titles.titleContent"));
            cachedMessage.setSubtitleContent(plugin.getNHandler().getConfigurationHandler().getMsgFile()
                    .getString("messages." + key + ".titles.subtitleContent"));
        }
    }

    /**
     * Builds one SoundObject per key under "sounds" in the sounds file, reading enabled, the sound
     * name, volume and pitch.
     */
    private void cacheSoundFeedback(LifestealCore plugin) {

        /* Clears the HashMap so everything is configurable before its set up. */

        if (!(soundMap.isEmpty())) {
            soundMap.clear();
        }

        /*
         * This should retrieve every section in the sounds.yml, and then use a
         * corresponding key to its value.
         */
        for (final String key : plugin.getNHandler().getConfigurationHandler().getSoundsFile()
                .getConfigurationSection("sounds").getKeys(false)) {
            SoundObject soundObject = new SoundObject();
            soundMap.put(key, soundObject);
            // As with messages, the object fetched back is the one just stored, so the setters
            // fill the map entry.
            SoundObject cachedSound = soundMap.get(key);

            cachedSound.setEnabled(plugin.getNHandler().getConfigurationHandler().getSoundsFile()
                    .getBoolean("sounds." + key + ".enabled"));
            cachedSound.setName(plugin.getNHandler().getConfigurationHandler().getSoundsFile()
                    .getString("sounds." + key + ".sound"));
            // Volume and pitch are read as doubles and narrowed to float; e.g. 0.7 becomes the
            // nearest float value.
            cachedSound.setVolume((float) plugin.getNHandler().getConfigurationHandler().getSoundsFile()
                    .getDouble("sounds." + key + ".volume"));
            cachedSound.setPitch((float) plugin.getNHandler().getConfigurationHandler().getSoundsFile()
                    .getDouble("sounds." + key + ".pitch"));
        }
    }

    /*
     * ******************************************************************************************************************************************
     * *************************************************** Cache Items Below
     * ****************************************************
     * ****************************************************************************
     * ******************************************************************************
     * **********************
     */
    private void cacheItems(LifestealCore plugin) {

        // Hearts
        heartItemDatabase.clear();
        sortedHeartChanceDatabase.clear();
        highestHeartDropChance = 0;

        // Beacons
        beaconItemDatabase.clear();

        // Effect Hearts
        effectHeartItemDatabase.clear();

        // Clears item list
        itemTabComplete.clear();

        /* ===================== HEART ITEMS ===================== */

        if (plugin.getNHandler().getConfigurationHandler().getItemFile().isConfigurationSection("items.hearts")) {
            for (final String key : plugin.getNHandler().getConfigurationHandler().getItemFile()
                    .getConfigurationSection("items.hearts").getKeys(false)) {
                // The raw key goes into the tab list before the item is built, so a key whose item
                // fails to build is still listed.
                itemTabComplete.add(key);

                HeartItem heartItem = new HeartItem();
                // buildItem never throws; on any error it returns an AIR stack and the heart item
                // is still stored with that blueprint.
                heartItem.setItemBlueprint(buildItem(plugin, plugin.getNHandler().getConfigurationHandler().getItemFile(),
                        "items.hearts." + key + ".item", key));
                heartItem.setHearts(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.hearts." + key + ".settings.hearts"));
                heartItem.setCooldown(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.hearts." + key + ".settings.cooldown"));
                // The drop chance feeds both sortedHeartChanceDatabase and highestHeartDropChance
                // below.
                heartItem.setDropchance(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.hearts." + key + ".settings.dropchance"));
                heartItem.setTypeName(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getString("items.hearts." + key + ".item.typeName"));
                heartItem.setRecipeEnabled(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getBoolean("items.hearts." + key + ".recipe.enabled"));
                heartItem.setEffectOnConsume(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getString("items.hearts." + key + ".effects.onConsume.effect"));
                heartItem.setEffectOnConsumeAmount(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.hearts." + key + ".effects.onConsume.amount"));
                // Layout and ingredients are read only when the recipe is enabled; recipe.items
                // must then be a section, whose keys map to material names.
                if (heartItem.getRecipeEnabled()) {
                    heartItem.setRecipeLayout(plugin.getNHandler().getConfigurationHandler().getItemFile()
                            .getStringList("items.hearts." + key + ".recipe.layout"));
                    for (final String characterKey : plugin.getNHandler().getConfigurationHandler().getItemFile()
                            .getConfigurationSection("items.hearts." + key + ".recipe.items").getKeys(false)) {
                        heartItem.getRecipeItems().put(characterKey, plugin.getNHandler().getConfigurationHandler()
                                .getItemFile().getString("items.hearts." + key + ".recipe.items." + characterKey + ".material"));
                    }
                }
                heartItemDatabase.put(key.toUpperCase(), heartItem);
                sortedHeartChanceDatabase.put(key.toUpperCase(), heartItem.getDropchance());
                // Keeps the largest drop chance; e.g. chances 5, 20 and 10 leave 20.
                if (heartItem.getDropchance() > highestHeartDropChance) {
                    highestHeartDropChance = heartItem.getDropchance();
                }
            }
            // Sorting runs once after all hearts are read, replacing the map instance with an
            // ordered copy.
            sortedHeartChanceDatabase = sortByValue(sortedHeartChanceDatabase);
        }

        /* ===================== BEACON ITEMS ===================== */
        if (plugin.getNHandler().getConfigurationHandler().getItemFile().isConfigurationSection("items.beacons")) {
            for (final String key : plugin.getNHandler().getConfigurationHandler().getItemFile()
                    .getConfigurationSection("items.beacons").getKeys(false)) {

                // Beacon keys follow the heart keys in itemTabComplete.
                itemTabComplete.add(key);

                // A beacon item collects durability, revive time, cooldown, resurrection and
                // finish effects, silent flag, hologram layout, update lines and offsets, and its
                // recipe.
                BeaconItem beaconItem = new BeaconItem();
                beaconItem.setItemBlueprint(buildItem(plugin, plugin.getNHandler().getConfigurationHandler().getItemFile(),
                        "items.beacons." + key + ".item", key));
                beaconItem.setDurability(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.beacons." + key + ".settings.durability"));
                beaconItem.setReviveTime(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.beacons." + key + ".settings.reviveTime"));
                beaconItem.setCooldown(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.beacons." + key + ".settings.cooldown"));
                beaconItem.setTypeName(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getString("items.beacons." + key + ".item.typeName"));
                beaconItem.setEffect_DuringResurrection(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getString("items.beacons." + key + ".effects.duringResurrection.effect"));
                beaconItem.setEffectAmount_DuringResurretion(plugin.getNHandler().getConfigurationHandler()
                        .getItemFile().getInt("items.beacons." + key + ".effects.duringResurrection.amount"));
                beaconItem.setEffect_OnFinish(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getString("items.beacons." + key + ".effects.onFinish.effect"));
                beaconItem.setEffectAmount_OnFinish(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.beacons." + key + ".effects.onFinish.amount"));
                beaconItem.setSilent(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getBoolean("items.beacons." + key + ".settings.silent"));
                beaconItem.setHologramLayout(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getStringList("items.beacons." + key + ".hologram.layout"));
                beaconItem.setHologramUpdateLines(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getStringList("items.beacons." + key + ".hologram.updateLines"));
                // The hologram offsets are read from the capitalised keys X, Y and Z under
                // hologram.offset.
                beaconItem.setHologramX(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getDouble("items.beacons." + key + ".hologram.offset.X"));
                beaconItem.setHologramY(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getDouble("items.beacons." + key + ".hologram.offset.Y"));
                beaconItem.setHologramZ(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getDouble("items.beacons." + key + ".hologram.offset.Z"));
                beaconItem.setRecipeEnabled(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getBoolean("items.beacons." + key + ".recipe.enabled"));
                // Same recipe rule as for hearts: layout and ingredient materials are read only
                // when the recipe is enabled.
                if (beaconItem.getRecipeEnabled()) {
                    beaconItem.setRecipeLayout(plugin.getNHandler().getConfigurationHandler().getItemFile()
                            .getStringList("items.beacons." + key + ".recipe.layout"));
                    for (final String characterKey : plugin.getNHandler().getConfigurationHandler().getItemFile()
                            .getConfigurationSection("items.beacons." + key + ".recipe.items").getKeys(false)) {
                        beaconItem.getRecipeItems().put(characterKey, plugin.getNHandler().getConfigurationHandler()
                                .getItemFile().getString("items.beacons." + key + ".recipe.items." + characterKey + ".material"));
                    }
                }
                // Stored under the upper-cased key, like the other item maps.
                beaconItemDatabase.put(key.toUpperCase(), beaconItem);
            }
        }

        /* ===================== EFFECT HEART ITEMS ===================== */

        if (plugin.getNHandler().getConfigurationHandler().getItemFile().isConfigurationSection("items.effecthearts")) {
            for (final String key : plugin.getNHandler().getConfigurationHandler().getItemFile()
                    .getConfigurationSection("items.effecthearts").getKeys(false)) {
                // Effect heart keys are appended last to itemTabComplete.
                itemTabComplete.add(key);

                EffectHeartItem effectHeartItem = new EffectHeartItem();
                effectHeartItem.setItemBlueprint(buildItem(plugin, plugin.getNHandler().getConfigurationHandler().getItemFile(),
                        "items.effecthearts." + key + ".item", key));
                effectHeartItem.setTypeName(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getString("items.effecthearts." + key + ".item.typeName"));
                effectHeartItem.setCooldown(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.effecthearts." + key + ".settings.cooldown"));
                // heartCost is stored as configured; this class does not check it against any
                // heart total.
                effectHeartItem.setHeartCost(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.effecthearts." + key + ".settings.heartCost"));
                effectHeartItem.setRecipeEnabled(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getBoolean("items.effecthearts." + key + ".recipe.enabled"));
                effectHeartItem.setEffectOnConsume(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getString("items.effecthearts." + key + ".effects.onConsume.effect"));
                effectHeartItem.setEffectOnConsumeAmount(plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getInt("items.effecthearts." + key + ".effects.onConsume.amount"));
                // Recipe data is read under the same rule as hearts and beacons.
                if (effectHeartItem.getRecipeEnabled()) {
                    effectHeartItem.setRecipeLayout(plugin.getNHandler().getConfigurationHandler().getItemFile()
                            .getStringList("items.effecthearts." + key + ".recipe.layout"));
                    for (final String characterKey : plugin.getNHandler().getConfigurationHandler().getItemFile()
                            .getConfigurationSection("items.effecthearts." + key + ".recipe.items").getKeys(false)) {
                        effectHeartItem.getRecipeItems().put(characterKey, plugin.getNHandler().getConfigurationHandler()
                                .getItemFile().getString("items.effecthearts." + key + ".recipe.items." + characterKey + ".material"));
                    }
                }
                final List<String> effects = plugin.getNHandler().getConfigurationHandler().getItemFile()
                        .getStringList("items.effecthearts." + key + ".settings.effects");
                for (final String effect : effects) {
                    try {
                        // Each entry is "NAME:strength:duration"; e.g. "SPEED:1:200" gives effect
                        // SPEED, strength 1, duration 200. Missing parts or non-numeric values
                        // throw, are reported with ERROR_POTIONEFFECT, and only that entry is
                        // skipped.
                        String[] split = effect.split(":");
                        final PotionEffectProfile effectProfile = new PotionEffectProfile();
                        effectProfile.setStrength(Integer.valueOf(split[1]));
                        effectProfile.setDuration(Integer.valueOf(split[2]));
                        // PotionEffectType.getByName returns null for an unknown name, so such an
                        // entry is stored with a null effect and raises no error here.
                        effectProfile.setEffect(PotionEffectType.getByName(split[0]));
                        effectHeartItem.getEffects().add(effectProfile);
                    } catch (Exception e) {
                        LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_POTIONEFFECT", LifestealCore.getInstance().prefix, key + " " + effect);
                        e.printStackTrace();
                    }
                }
                // The effect heart is stored even when some of its effect entries were skipped.
                effectHeartItemDatabase.put(key.toUpperCase(), effectHeartItem);
            }
        }
    }

    /**
     * Registers recipes for effect hearts, hearts and beacons whose recipe is enabled, choosing
     * the registration route by the server version text for each item.
     */
    private void loadRecipes(LifestealCore plugin) {

        NDebug.print("loadRecipes method entry");

        /* ********************* EFFECT HEARTS ********************* */
        for (Map.Entry<String, EffectHeartItem> entrySet2 : effectHeartItemDatabase.entrySet()) {
            NDebug.print("Loading " + entrySet2.getKey());
            EffectHeartItem heartItem2 = entrySet2.getValue();
            NDebug.print("Trying to register recipe for " + entrySet2.getValue());
            if (heartItem2.getRecipeEnabled()) { // Effect Hearts Check
                NDebug.print("Registering recipe for " + entrySet2.getValue());
                // The product is built from the upper-cased map key, the same key that names the
                // recipe.
                ItemStack product = ItemBuilder.buildItem(plugin, entrySet2.getKey(), 1, "effectheart", "");
                // "1.15" is tested before the 1.16–1.21 list; version text matching neither goes
                // to OldRecipeRegistration.
                if (Bukkit.getVersion().contains("1.15")) { // 1.15 CHECK
                    RecipeRegistration1_15.registerRecipe(plugin, entrySet2.getKey(), product,
                            heartItem2.getRecipeLayout().toArray(new String[0]),
                            heartItem2.getRecipeItems());
                } else if (Bukkit.getVersion().contains("1.16")
                        || Bukkit.getVersion().contains("1.17")
                        || Bukkit.getVersion().contains("1.18")
                        || Bukkit.getVersion().contains("1.19")
                        || Bukkit.getVersion().contains("1.20")
                        || Bukkit.getVersion().contains("1.21")) { // 1.16-1.21 CHECK
                    NDebug.print("Sending as new recipe for " + entrySet2.getValue());
                    NewRecipeRegistration.registerRecipe(plugin, entrySet2.getKey(), product,
                            heartItem2.getRecipeLayout().toArray(new String[0]),
                            heartItem2.getRecipeItems());
                } else {
                    NDebug.print("Sending as old recipe for " + entrySet2.getValue());
                    OldRecipeRegistration.registerRecipe(plugin, entrySet2.getKey(), product,
                            heartItem2.getRecipeLayout().toArray(new String[0]),
                            heartItem2.getRecipeItems());
                }
            } else {
                NDebug.print("Recipe not enabled for " + entrySet2.getValue());
            }
        }

        /* ********************* HEARTS ********************* */
        for (Map.Entry<String, HeartItem> entrySet : heartItemDatabase.entrySet()) {
            HeartItem heartItem = entrySet.getValue();
            if (heartItem.getRecipeEnabled()) { // Heart Items Check
                // Heart products use the "heart" type, whereas effect hearts above use
                // "effectheart".
                ItemStack product = ItemBuilder.buildItem(plugin, entrySet.getKey(), 1, "heart", "");
                // Same version routing as effect hearts, except that versions outside 1.15–1.21
                // only print a debug line for hearts.
                if (Bukkit.getVersion().contains("1.15")) { // 1.15 CHECK
                    RecipeRegistration1_15.registerRecipe(plugin, entrySet.getKey(), product,
                            heartItem.getRecipeLayout().toArray(new String[0]),
                            heartItem.getRecipeItems());
                } else if (Bukkit.getVersion().contains("1.16")
                        || Bukkit.getVersion().contains("1.17")
                        || Bukkit.getVersion().contains("1.18")
                        || Bukkit.getVersion().contains("1.19")
                        || Bukkit.getVersion().contains("1.20")
                        || Bukkit.getVersion().contains("1.21")) { // 1.16-1.21 CHECK
                    NDebug.print("Sending as new recipe for " + entrySet.getValue());
                    NewRecipeRegistration.registerRecipe(plugin, entrySet.getKey(), product,
                            heartItem.getRecipeLayout().toArray(new String[0]),
                            heartItem.getRecipeItems());
                } else {
                    // Heart recipes are not registered on older versions.
                    NDebug.print("Sending as old recipe for " + entrySet.getValue());
                }
            }
        }

        /* ********************* BEACONS ********************* */
        for (Map.Entry<String, BeaconItem> entrySet3 : beaconItemDatabase.entrySet()) {
            BeaconItem beaconItem = entrySet3.getValue();
            if (beaconItem.getRecipeEnabled()) { // Beacon Check
                // Beacon products also pass the unbound beacon text and two extra arguments to
                // ItemBuilder, unlike the two item kinds above.
                ItemStack product = ItemBuilder.buildItem(plugin, entrySet3.getKey(), 1, "beacon",
                        plugin.getNHandler().getCacheHandler().getUnboundBeacon(), "no", "item");
                // Beacons use the same three-way version routing as effect hearts, including the
                // old route for other versions.
                if (Bukkit.getVersion().contains("1.15")) { // 1.15 CHECK
                    RecipeRegistration1_15.registerRecipe(plugin, entrySet3.getKey(), product,
                            beaconItem.getRecipeLayout().toArray(new String[0]),
                            beaconItem.getRecipeItems());
                } else if (Bukkit.getVersion().contains("1.16")
                        || Bukkit.getVersion().contains("1.17")
                        || Bukkit.getVersion().contains("1.18")
                        || Bukkit.getVersion().contains("1.19")
                        || Bukkit.getVersion().contains("1.20")
                        || Bukkit.getVersion().contains("1.21")) { // 1.16-1.21 CHECK
                    NDebug.print("Sending as new recipe for " + entrySet3.getValue());
                    NewRecipeRegistration.registerRecipe(plugin, entrySet3.getKey(), product,
                            beaconItem.getRecipeLayout().toArray(new String[0]),
                            beaconItem.getRecipeItems());
                } else {
                    NDebug.print("Sending as old recipe for " + entrySet3.getValue());
                    OldRecipeRegistration.registerRecipe(plugin, entrySet3.getKey(), product,
                            beaconItem.getRecipeLayout().toArray(new String[0]),
                            beaconItem.getRecipeItems());
                }
            }
        }
    }

    /**
     * Builds an item stack from the section at file_string. If custom model data is available and
     * set, the build is handed to CustomModelBuilder along with the placeholders; otherwise the
     * stack is built here from material, name, lore, glow, flags and data value. Any exception is
     * reported with ERROR_ITEM and an AIR stack is returned.
     */
    private ItemStack buildItem(LifestealCore plugin, CommentedConfiguration file, String file_string, String... placeholders) {

        /* This is going to be a generic item to work with, then returned at the end. */

        ItemStack item = new ItemStack(Material.AIR);

        /* Just that in case it crashes, then it'll be air. */

        try {

            /*
             * First and foremost, make sure that if we can use custom model data items, we
             * have it input
             * (just making it easier for configs to work across versions)
             */

            if (customModelDataAvailable && file.getInt(file_string + ".customModelData") != 0) {
                // This route skips all the name, lore, glow, flag and data steps below;
                // CustomModelBuilder receives the file, path, model number and placeholders.
                item = CustomModelBuilder.buildItem(plugin, file, file_string,
                        file.getInt(file_string + ".customModelData"), placeholders);
            } else {
                // A material of the form "CUSTOM_SKULL-<id>" produces a head; only the part after
                // the first dash is used, e.g. "CUSTOM_SKULL-ab-cd" yields "ab".
                if (file.getString(file_string + ".material").startsWith("CUSTOM_SKULL")) {
                    String[] material = file.getString(file_string + ".material").split("-");
                    item = NBTEditor.getHead("http://textures.minecraft.net/texture/" + material[1]);
                } else {
                    NDebug.print("buildItem method in CacheHandler -- Material Output: " + file.getString(file_string + ".material"));
                    // Material.valueOf needs the exact constant name; an unknown name throws and
                    // the method returns AIR.
                    item = new ItemStack(Material.valueOf(file.getString(file_string + ".material")));
                }

                /* This is the new ItemMeta, this stores all future methods. */

                ItemMeta meta = item.getItemMeta();

                /*
                 * First, the name: get it as a string from the config file (also, using some
                 * colors) and put it there.
                 */
                meta.setDisplayName(IridiumColorAPI.process(file.getString(file_string + ".name")));

                /* Next, a list that will contain all the item's lore. */

                ArrayList<String> loreArray = new ArrayList<String>();

                /*
                 * Processes the colors of every lore line.
                 */

                for (final String string : file.getStringList(file_string + ".lore")) {
                    // Each lore line is colour-processed on its own, keeping the configured order.
                    loreArray.add(IridiumColorAPI.process(string));
                }

                /*
                 * Sets all the processed lines as the lore.
                 */

                meta.setLore(loreArray);

                /*
                 * Check if we want it to glow, then we added the enchantment and the
                 * ItemFlag to hide enchantments.
                 */

                if (file.getBoolean(file_string + ".glow")) {
                    // The glow is a level-1 DURABILITY enchantment with the level restriction
                    // ignored; HIDE_ENCHANTS keeps it out of the tooltip. An enchantment that
                    // XSeries cannot match makes get() throw, which leads to AIR.
                    meta.addEnchant(
                            Objects.requireNonNull(XEnchantment.matchXEnchantment("DURABILITY").get().getEnchant()),
                            1, true);
                    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                }

                /*
                 * Time to add custom flags, which are in a list. Procedure is similar to the
                 * others, however it's a loop to add more than one.
                 */

                for (final String string : file.getStringList(file_string + ".itemFlags")) {
                    // ItemFlag.valueOf also needs exact constant names; one bad flag aborts the
                    // whole item to AIR.
                    meta.addItemFlags(ItemFlag.valueOf(string));
                }

                /* Sets the damage on the item, based off this. */
                item.setDurability((short) file.getInt(file_string + ".materialData"));

                /* At last, we need to set the ItemMeta at the end. */
                item.setItemMeta(meta);

            }
        } catch (Exception e) {
            // The stack trace and the ERROR_ITEM message with the config path are both emitted,
            // after which AIR is returned.
            e.printStackTrace();
            LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_ITEM", LifestealCore.getInstance().prefix, file_string);
        }

        // On success this is the built stack; after any exception it is still the AIR stack
        // created at the start.
        return item;
    }

    /**
     * Returns the live map that cacheMessageFeedback refills in place.
     */
    public HashMap<String, MessageObject> getMessageMap() {
        return messageMap;
    }

    public HashMap<String, SoundObject> getSoundMap() {
        return soundMap;
    }

    /**
     * The raw prefix text from messages.prefix in the messages file.
     */
    public String getEditablePrefix() {
        return editablePrefix;
    }

    public String getDays() {
        return days;
    }

    public String getDay() {
        return day;
    }

    public String getHours() {
        return hours;
    }

    public String getHour() {
        return hour;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getMinute() {
        return minute;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getSecond() {
        return second;
    }

    public String getSplitter() {
        return splitter;
    }

    /**
     * Ends with a newline whenever any kick lines are configured.
     */
    public String getKickMessage() {
        return kickMessage;
    }

    public String getJoinWhileBannedMessage() {
        return joinWhileBannedMessage;
    }

    /**
     * Also used by loadRecipes when building beacon recipe products.
     */
    public String getUnboundBeacon() {
        return unboundBeacon;
    }

    public String getBeaconBindCommand() {
        return beaconBindCommand;
    }

    public String getMobAndOtherHeart() {
        return mobAndOtherHeart;
    }

    /**
     * Returns the live profile map; changes made through it are exactly what saveToSqLite writes.
     */
    public HashMap<UUID, LifestealPlayerProfile> getPlayerHeartsDB() {
        return playerHeartsDB;
    }

    /**
     * Live map of name records, saved alongside the profiles by saveToSqLite.
     */
    public HashMap<UUID, NameToUUIDProfile> getNameAndUUIDs() {
        return nameAndUUIDs;
    }

    /**
     * Keys are the section names as written in settings.bans.bantimes, not upper-cased.
     */
    public HashMap<String, BanTimeProfile> getBanTimeDB() {
        return banTimeDB;
    }

    /**
     * Contains only the config names that matched an EntityType constant.
     */
    public HashMap<EntityType, Integer> getMobDamageDB() {
        return mobDamageDB;
    }

    public HashMap<EntityDamageEvent.DamageCause, Integer> getGeneralCauseDB() {
        return generalCauseDB;
    }

    public HashMap<String, HeartLossProfile> getHeartLossDB() {
        return heartLossDB;
    }

    /**
     * Null until cache() has read stripConsole from the messages file.
     */
    public Boolean getStripConsole() {
        return stripConsole;
    }

    public Boolean getAutosaveNotifications() {
        return autosaveNotifications;
    }

    public int getStarterHearts() {
        return starterHearts;
    }

    public int getUnbanHearts() {
        return unbanHearts;
    }

    public int getMaximumHearts() {
        return maximumHearts;
    }

    public int getDefaultBanTime() {
        return defaultBanTime;
    }

    /**
     * 0 when no heart item has a positive drop chance.
     */
    public int getHighestHeartDropChance() {
        return highestHeartDropChance;
    }

    /**
     * Always 1 once cache() has run.
     */
    public int getDefaultHeartLoss() {
        return defaultHeartLoss;
    }

    public int getMinimumHearts() {
        return minimumHearts;
    }

    public int getSamePlayerCooldown() {
        return samePlayerCooldown;
    }

    public int getHeartItemThreshold() {
        return heartItemThreshold;
    }

    public int getOverrideWorldsHearts() {
        return overrideWorldsHearts;
    }

    /**
     * Holds raw keys in their config case, while the item maps are keyed upper-case, so a
     * looked-up name must be upper-cased first.
     */
    public List<String> getItemTabComplete() {
        return itemTabComplete;
    }

    public List<String> getRespawnCommands() {
        return respawnCommands;
    }

    /**
     * The list instance is replaced on every cache(), so a reference held across a reload keeps
     * the old worlds.
     */
    public List<String> getDisabledWorlds() {
        return disabledWorlds;
    }

    public List<String> getInstantEliminationWorlds() {
        return instantEliminationWorlds;
    }

    public List<String> getOverrideWorlds() {
        return overrideWorlds;
    }

    /**
     * cacheItems swaps in a new ordered instance on each run, so a reference taken before a reload
     * keeps the old ordering.
     */
    public HashMap<String, Integer> getSortedHeartChanceDatabase() {
        return sortedHeartChanceDatabase;
    }

    /**
     * Keys are upper-cased config keys.
     */
    public HashMap<String, HeartItem> getHeartItemDatabase() {
        return heartItemDatabase;
    }

    public HashMap<String, BeaconItem> getBeaconItemDatabase() {
        return beaconItemDatabase;
    }

    public HashMap<String, EffectHeartItem> getEffectHeartItemDatabase() {
        return effectHeartItemDatabase;
    }

    /**
     * Keys are upper-cased config keys.
     */
    public HashMap<String, String> getDeathReasonsOverride() {
        return deathReasonsOverride;
    }

    public HashMap<String, String> getMobDeathReasonsOverride() {
        return mobDeathReasonsOverride;
    }

    /**
     * Returned exactly as written in the config file; callers should compare it ignoring case, as
     * loadDB does.
     */
    public String getSaveTo() {
        return saveTo;
    }

    /** A copy of the file name format: SimpleDateFormat is not thread-safe and logs are written by async tasks. */
    public SimpleDateFormat getFileFormat() {
        return (SimpleDateFormat) fileFormat.clone();
    }

    /**
     * Returns the shared instance, unlike getFileFormat, which hands out a clone.
     */
    public SimpleDateFormat getEntryFormat() {
        return entryFormat;
    }

    /**
     * Null until cache() runs, like all the Boolean settings.
     */
    public Boolean getPlayerCommandsEnabled() {
        return playerCommandsEnabled;
    }

    public Boolean getPlayerCommandReviveCommandEnabled() {
        return playerCommandReviveCommandEnabled;
    }

    public Boolean getPlayerCommandCheckCommandEnabled() {
        return playerCommandCheckCommandEnabled;
    }

    public String getPlayerCommandBaseCommand() {
        return playerCommandBaseCommand;
    }

    public int getPlayerCommandReviveHeartsRequired() {
        return playerCommandReviveHeartsRequired;
    }

    public int getPlayerCommandReviveCooldown() {
        return playerCommandReviveCooldown;
    }

    public Boolean getCustomBansEnabled() {
        return customBansEnabled;
    }

    public List<String> getCustomBansCommands() {
        return customBansCommands;
    }

    public Boolean getLogPlayerCommandRevive() {
        return logPlayerCommandRevive;
    }

    /**
     * True when the version text contains any of 1.11 through 1.21.
     */
    public Boolean getTotemOfUndyingAvailable() {
        return totemOfUndyingAvailable;
    }

    public Boolean getNewrecipeDiscoveryAvailable() {
        return newrecipeDiscoveryAvailable;
    }

    public Boolean getLogEliminations() {
        return logEliminations;
    }

    public Boolean getLogAdminAdd() {
        return logAdminAdd;
    }

    public Boolean getLogAdminEliminate() {
        return logAdminEliminate;
    }

    public Boolean getLogAdminGiveItem() {
        return logAdminGiveItem;
    }

    public Boolean getLogAdminRemove() {
        return logAdminRemove;
    }

    public Boolean getLogAdminRevive() {
        return logAdminRevive;
    }

    public Boolean getLogAdminSet() {
        return logAdminSet;
    }

    public Boolean getLogAdminSetMax() {
        return logAdminSetMax;
    }

    public Boolean getLogAdminAddMax() {
        return logAdminAddMax;
    }

    public Boolean getLogAdminRemMax() {
        return logAdminRemMax;
    }

    public Boolean getLogAdminToggleRevives() {
        return logAdminToggleRevives;
    }

    public Boolean getLogBeaconDamage() {
        return logBeaconDamage;
    }

    public Boolean getLogBeaconConsume() {
        return logBeaconConsume;
    }

    public Boolean getLogDeaths() {
        return logDeaths;
    }

    public Boolean getLogHeartConsume() {
        return logHeartConsume;
    }

    public Boolean getLogEffectHeartConsume() {
        return logEffectHeartConsume;
    }

    public Boolean getLoggerEnabled() {
        return loggerEnabled;
    }

    public Boolean getBansEnabled() {
        return bansEnabled;
    }

    public Boolean getMobHeartlossEnabled() {
        return mobHeartlossEnabled;
    }

    public Boolean getCausesHeartlossEnabled() {
        return causesHeartlossEnabled;
    }

    public Boolean getAutomaticRecipeDiscovery() {
        return automaticRecipeDiscovery;
    }

    /**
     * Shares its "1.8" test with getOffHandAvailable.
     */
    public Boolean getRecipeDiscoveryAvailable() {
        return recipeDiscoveryAvailable;
    }

    public Boolean getNotifyForUpdates() {
        return notifyForUpdates;
    }

    /**
     * Read by buildItem to choose the custom model route.
     */
    public Boolean getCustomModelDataAvailable() {
        return customModelDataAvailable;
    }

    public Boolean getOffHandAvailable() {
        return offHandAvailable;
    }

    public Boolean getDropHeartAsItem() {
        return dropHeartAsItem;
    }

    public Boolean getBeaconsEnabled() {
        return beaconsEnabled;
    }

    public Boolean getDropIfKilledByMob() {
        return dropIfKilledByMob;
    }

    public Boolean getDropIfKilledByOther() {
        return dropIfKilledByOther;
    }

    public Boolean getRespectAmount() {
        return respectAmount;
    }

    public Boolean getPreventOnSameIP() {
        return preventOnSameIP;
    }

    public Boolean getRespawnAtBeacon() {
        return respawnAtBeacon;
    }

    /**
     * Reflects misc.json after loadDB, or the last value passed to setBeaconsToggled.
     */
    public Boolean getBeaconsToggled() {
        return beaconsToggled;
    }

    /**
     * Changes only the in-memory value; nothing shown here writes it to misc.json.
     */
    public void setBeaconsToggled(Boolean beaconsToggled) {
        this.beaconsToggled = beaconsToggled;
    }
}
