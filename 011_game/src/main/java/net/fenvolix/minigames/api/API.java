/*
 * Holds the framework's services in static fields that any code reads through the getters. The
 * plug-in, the core service and the panda service start null until set. The private-game,
 * cosmetic, user handler, box and kit services start with default instances. The database handler
 * is built from the plug-in's config on first request and reused after that.
 */
package net.fenvolix.minigames.api;

import net.fenvolix.minigames.api.box.BoxAPI;
import net.fenvolix.minigames.api.cosmetic.CosmeticAPI;
import net.fenvolix.minigames.api.data.CoreAPI;
import net.fenvolix.minigames.api.database.DatabaseHandler;
import net.fenvolix.minigames.api.game.privategame.PrivateGameAPI;
import net.fenvolix.minigames.api.kit.KitAPI;
import net.fenvolix.minigames.api.panda.PandaAPI;
import net.fenvolix.minigames.core.items.box.CoreBoxAPI;
import net.fenvolix.minigames.core.items.kit.CoreKitAPI;
import net.fenvolix.minigames.core.users.AbstractUserHandler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The services of the minigame framework, set by the game plug-in as it starts (GameCore).
 */
public class API {

    private static JavaPlugin javaPlugin;
    private static CoreAPI coreAPI;
    private static PandaAPI pandaAPI;
    private static PrivateGameAPI privateGameAPI = new PrivateGameAPI();
    private static CosmeticAPI cosmeticAPI = new CosmeticAPI();
    /**
     * An anonymous subclass with no overrides, so getUserHandler is not null before a game sets
     * its own.
     */
    private static AbstractUserHandler<?> userHandler = new AbstractUserHandler<Object>() {};
    private static DatabaseHandler databaseHandler;
    /**
     * The box and kit services have no setters, so these instances stay for the whole run.
     */
    private static BoxAPI boxAPI = new CoreBoxAPI();
    private static KitAPI kitAPI = new CoreKitAPI();

    public static JavaPlugin getJavaPlugin() {
        return javaPlugin;
    }

    /**
     * The game plug-in; its "database" settings are read again on the next use of the database.
     */
    public static void setJavaPlugin(JavaPlugin javaPlugin) {
        API.javaPlugin = javaPlugin;
        // A handler given earlier through setDatabaseHandler is dropped as well.
        API.databaseHandler = null;
    }

    public static CoreAPI getCoreAPI() {
        return coreAPI;
    }

    public static void setCoreAPI(CoreAPI coreAPI) {
        API.coreAPI = coreAPI;
    }

    public static PandaAPI getPandaAPI() {
        return pandaAPI;
    }

    public static void setPandaAPI(PandaAPI pandaAPI) {
        API.pandaAPI = pandaAPI;
    }

    public static PrivateGameAPI getPrivateGameAPI() {
        return privateGameAPI;
    }

    public static void setPrivateGameAPI(PrivateGameAPI privateGameAPI) {
        API.privateGameAPI = privateGameAPI;
    }

    public static CosmeticAPI getCosmeticAPI() {
        return cosmeticAPI;
    }

    public static void setCosmeticAPI(CosmeticAPI cosmeticAPI) {
        API.cosmeticAPI = cosmeticAPI;
    }

    public static AbstractUserHandler<?> getUserHandler() {
        return userHandler;
    }

    public static void setUserHandler(AbstractUserHandler<?> userHandler) {
        API.userHandler = userHandler;
    }

    /**
     * The database named by the plug-in's "database" settings, opened on first use.
     */
    public static DatabaseHandler getDatabaseHandler() {
        // Returns null while neither a plug-in nor a handler has been set; otherwise the same
        // handler is returned until setJavaPlugin or setDatabaseHandler replaces it.
        if (databaseHandler == null && javaPlugin != null) {
            databaseHandler = DatabaseHandler.fromConfig(javaPlugin.getConfig());
        }
        return databaseHandler;
    }

    public static void setDatabaseHandler(DatabaseHandler databaseHandler) {
        API.databaseHandler = databaseHandler;
    }

    public static BoxAPI getBoxAPI() {
        return boxAPI;
    }

    public static KitAPI getKitAPI() {
        return kitAPI;
    }
}
