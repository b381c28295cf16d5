/*
 * Moves a player's data through the login stages. Async pre-login admits or refuses the player,
 * registers and loads a user, waits about two seconds for the loader callback, and stores the
 * loaded user in tempCache. Login checks that cache and hands over to the user; join completes
 * setup, moves the user into the handler and schedules booster messages; quit removes the user and
 * saves it. Failures are recorded in deniedAsyncLogin or deniedLogin and enforced by
 * MONITOR-priority handlers that kick with LOADING_ERROR if nothing earlier has. Pre-login raises
 * the handler's loading-player counter on entry and lowers it again before each return.
 */
package net.fenvolix.minigames.core.users;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GameType;
import net.fenvolix.minigames.api.user.UserRegister;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.api.user.types.UserDataLoad;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.boosters.ActiveBooster;
import net.fenvolix.minigames.core.game.state.GameJoinState;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.polar.PolarMinigame;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.util.LazyLocation;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.WaitingLoader;
import net.fenvolix.minigames.util.logging.Logger;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@SuppressWarnings("unchecked")
public class PlayerJoinQuit<T extends UserDataLoad> implements Listener {

    /**
     * Kick text used at every stage here when a user's data is missing or failed to load.
     */
    public static String LOADING_ERROR = Utils.color("&c&l(!)&r&c Data could not be loaded. Please try again later.");
    private static final String UNABLE_TO_JOIN = Utils.color("&c&l(!)&r&c You are unable to join this game, the server is full&7 (1)");

    private final AbstractUserHandler<T> handler;
    private final UserRegister<T> register;
    /**
     * Holds users whose data loaded in pre-login until the join event moves them into the handler;
     * it is concurrent because pre-login runs off the main thread and join runs on it.
     */
    private final Map<UUID, T> tempCache;
    /**
     * UUIDs whose async load threw an exception; read and cleared by the pre-login MONITOR
     * handler.
     */
    private final Set<UUID> deniedAsyncLogin;
    /**
     * UUIDs refused during login or join; read and cleared by the login and join MONITOR handlers,
     * which enforce the kick.
     */
    private final Set<UUID> deniedLogin;

    public PlayerJoinQuit(AbstractUserHandler<T> handler, UserRegister<T> register) {
        this.tempCache = new ConcurrentHashMap<>();
        this.deniedAsyncLogin = Collections.synchronizedSet(new HashSet<>());
        this.deniedLogin = Collections.synchronizedSet(new HashSet<>());
        this.handler = handler;
        this.register = register;
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerLogin(AsyncPlayerPreLoginEvent e) {
        // The join state is read once at the start, so every check below uses the same value.
        GameJoinState state = GameState.getState().getGameJoinState();

        if (MinigameCore.isGameServer()) {
            int loadedUsers = Users.getUserList(User.class).size();
            // The counter is raised before the capacity check so this player counts toward
            // loadingPlayers; each rejection below lowers it again.
            this.handler.increaseLoadingPlayers();

            int maxPlayers = MinigameCore.getTeamManager().getMaxPlayers();
            if (!MinigameCore.getInstance().isMapTest()) {
                long loadingPlayers = this.handler.getTotalLoadingPlayers();

                // Capacity counts loaded users plus players still loading, this one included; for
                // example with 10 max, 8 loaded and 3 loading, 11 > 10 refuses the player unless
                // spectating is allowed. Map-test servers skip this check.
                if (loadedUsers + loadingPlayers > maxPlayers && state != GameJoinState.CAN_SPECTATE) {
                    e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_FULL, UNABLE_TO_JOIN);
                    System.out.println("[Minigames] " + e.getName() + " was kicked for being too many players. (loadedUsers: " + loadedUsers + ", maxPlayers: " + maxPlayers + ", loadingPlayers: " + loadingPlayers + ")");
                    this.handler.decreaseLoadingPlayers();
                    Schedulers.runTaskAsynchronously(() -> API.getPandaAPI().updateCurrentState("Server is full 1"));
                    return;
                }
            }

            // NOT_ALLOWED and CHECK refuse the player whatever the player count.
            if (state == GameJoinState.NOT_ALLOWED || state == GameJoinState.CHECK) {
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_FULL,
                        Utils.color("&c&l(!)&r&c You are unable to join this game.&7 (2)"));
                this.handler.decreaseLoadingPlayers();
                Schedulers.runTaskAsynchronously(() -> API.getPandaAPI().updateCurrentState("Unable to join 2"));
                return;
            }

            // For THEBRIDGE the count of loaded users alone is also checked, and unlike the check
            // above it is not skipped on map-test servers.
            if (MinigameCore.getGameType() == GameType.THEBRIDGE && (loadedUsers >= maxPlayers && state != GameJoinState.CAN_SPECTATE)) {
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_FULL,
                        Utils.color("&c&l(!)&r&c You are unable to join this game, the server is full&7 (3)")
                );
                Schedulers.runTaskAsynchronously(() -> API.getPandaAPI().updateCurrentState("Server is full 3"));
                this.handler.decreaseLoadingPlayers();
                return;
            }
        }

        // Non-game servers skip all the checks but still count the player as loading, which keeps
        // the decrements below balanced.
        if (!MinigameCore.isGameServer()) {
            this.handler.increaseLoadingPlayers();
        }

        UUID uuid = e.getUniqueId();
        String name = e.getName();

        // A user the handler already holds is kept as is: no new data is loaded and the login is
        // not refused here.
        if (this.handler.isSet(uuid)) {
            this.handler.decreaseLoadingPlayers();
            Logger.log("Member " + name + " already exists...");
            return;
        }

        // Shared by this thread and the loader callback: finished signals that loading is done,
        // failed records the outcome, and disallowMessage holds an optional custom kick reason.
        AtomicBoolean finished = new AtomicBoolean(false);
        AtomicBoolean failed = new AtomicBoolean(false);
        AtomicReference<String> disallowMessage = new AtomicReference<>(null);

        try {
            T user = this.register.registerUser(name, uuid);

            // The loader reports back through one of these callbacks; both mark finished and wake
            // the thread waiting below.
            user.load(new WaitingLoader() {
                @Override
                public void verifyResponse(boolean success) {
                    failed.set(!success);
                    synchronized (finished) {
                        finished.notifyAll();
                        finished.set(true);
                    }
                }

                @Override
                public void disallow(String message) {
                    disallowMessage.set(Utils.color(message));
                    failed.set(true);
                    synchronized (finished) {
                        finished.notifyAll();
                        finished.set(true);
                    }
                }
            });

            // This pre-login thread blocks until a callback fires or a 2-second wait passes; a
            // timeout marks the load as both failed and finished, which ends the loop.
            synchronized (finished) {
                while (!finished.get()) {
                    try {
                        finished.wait(2000);
                        if (!finished.get()) {
                            Logger.log("Database request for " + name + " timed out...");
                            finished.set(true);
                            synchronized (failed) {
                                failed.set(true);
                            }
                        }
                    } catch (InterruptedException ex) {
                        // An interrupt marks the load as failed but does not set finished, so the
                        // loop goes on waiting.
                        synchronized (failed) {
                            failed.set(true);
                        }
                        MinigameCore.quickSentryCapture(ex);
                    }
                }
            }

            if (failed.get()) {
                // A custom reason passed to disallow is used instead of the generic LOADING_ERROR.
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, disallowMessage.get() == null ? LOADING_ERROR : disallowMessage.get());
                Logger.log("[LOADING] Error debug #1");
                this.handler.decreaseLoadingPlayers();
                Logger.log("Could not load data for " + name + "...");
                return;
            }

            // Only a successful load stores the user for the login and join handlers.
            this.tempCache.put(uuid, user);
            this.handler.decreaseLoadingPlayers();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The event is not refused here; the UUID is recorded so the MONITOR handler, which
            // runs last, refuses it if it is still allowed.
            this.deniedAsyncLogin.add(e.getUniqueId());
            SentryEvent event = MinigameCore.getQuickEmptyCapture("Exception occurred whilst loading data!");
            event.setExtra("username", name);
            Sentry.captureEvent(event);
            this.handler.decreaseLoadingPlayers();
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoinSpectate(AsyncPlayerPreLoginEvent e) {
        // Runs at LOWEST, before onPlayerLogin at LOW, so it only sees a KICK_FULL set by a
        // handler that ran earlier; while a game is in progress such players are let in.
        if (e.getLoginResult() != AsyncPlayerPreLoginEvent.Result.KICK_FULL) {
            return;
        }

        if (!MinigameCore.isGameServer()) return;

        if (GameState.getState() == GameState.IN_GAME) {
            e.setLoginResult(AsyncPlayerPreLoginEvent.Result.ALLOWED);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerPreLoginMonitor(AsyncPlayerPreLoginEvent e) {
        // remove both tests for the UUID and clears it, so each recorded denial is acted on once.
        if (this.deniedAsyncLogin.remove(e.getUniqueId())) {
            // only if not kicked already for some reason
            if (e.getLoginResult() == AsyncPlayerPreLoginEvent.Result.ALLOWED) {
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, LOADING_ERROR);
            }
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoinEvent(PlayerLoginEvent e) {
        Player player = e.getPlayer();
        UUID uuid = player.getUniqueId();

        // A user already in the handler needs no cache entry and is let through untouched.
        if (this.handler.isSet(uuid)) {
            return;
        }

        T user = this.tempCache.get(uuid);

        // No cached user means pre-login failed or never stored one, so the player is refused and
        // also marked for the MONITOR handler.
        if (user == null) {
            this.deniedLogin.add(player.getUniqueId());
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER, LOADING_ERROR);
            return;
        }

        // Passed to the user so its own login logic can mark a player for the MONITOR kick; the
        // function always returns null.
        Function<UUID, Void> addDenyLogin = u -> {
            this.deniedLogin.add(u);

            return null;
        };

        user.handleLoginEvent(e, player, addDenyLogin);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerLoginMonitor(PlayerLoginEvent e) {
        if (this.deniedLogin.remove(e.getPlayer().getUniqueId())) {
            // only if not kicked already for some reason
            if (e.getResult() == PlayerLoginEvent.Result.ALLOWED) {
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, LOADING_ERROR);
            }
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        UUID uuid = player.getUniqueId();
        T user = this.tempCache.get(uuid);

        // Reaching join without a cached user kicks the player at once and reports to Sentry; the
        // deniedLogin entry is cleared by the MONITOR join handler.
        if (user == null) {
            this.deniedLogin.add(player.getUniqueId());
            player.kickPlayer(LOADING_ERROR);

            SentryEvent event = MinigameCore.getQuickEmptyCapture("Exception occurred whilst completing setup");
            event.setExtra("username", player.getName());
            Sentry.captureEvent(event);

            return;
        }

        try {
            // If setup throws, the player is kicked and the cached user is dropped, so nothing
            // reaches the handler.
            user.completeSetup(player);
        } catch (Exception ex) {
            MinigameCore.quickSentryCapture(ex);
            player.kickPlayer(LOADING_ERROR);
            SentryEvent event = MinigameCore.getQuickEmptyCapture("Exception occurred whilst completing setup");
            event.setExtra("username", player.getName());
            Sentry.captureEvent(event);
            this.tempCache.remove(uuid);
            return;
        }

        // The player's position 10 ticks after join, not at join, is stored as the user's spawn
        // location.
        Schedulers.runTaskLater(() -> user.setSpawnLocation(LazyLocation.of(player.getLocation())), 10L);

        // 60 ticks (three seconds) after join, game users are told about each active booster; a
        // clickable /tip prompt and a sound follow if any booster's tip timer has expired and its
        // owner name is not the server type name followed by Network.
        new SynerenRunnable(){
            @Override
            public void run() {
                if(!MinigameCore.getBoosterAPI().getActiveBoosters().isEmpty() && user instanceof GameUser){
                    boolean canTip = false;

                    for (ActiveBooster booster : MinigameCore.getBoosterAPI().getActiveBoosters()) {
                        if(((GameUser)user).getTipTimer(booster.getBoosterID()) <= System.currentTimeMillis()){
                            if(!booster.getOwnerName().equalsIgnoreCase(MinigameCore.getServerType().getName()+"Network")) {
                                canTip = true;
                            }
                        }

                        user.msg("&6➜ &eThere is an active "+(booster.getServer().equalsIgnoreCase("Global") ? "&d" : "&b")+"&l" +
                                "x" + booster.getMultiplier() + " " + StringUtils.capitalize(booster.getServer()) + " " + booster.getCurrencyType().getName() + " &ebooster by &e&l" + booster.getOwnerName());
                    }

                    if(canTip){
                        TextComponent c = new TextComponent(TextComponent.fromLegacyText(Utils.color("&b&lCLICK HERE &eto tip for the active boosters")));
                        c.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tip"));
                        c.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.GRAY.toString()+ChatColor.ITALIC+"Click to tip boosters.").create()));

                        user.sendMessage(c);
                        user.playSound(Sound.CHICKEN_EGG_POP, 3f, 0f);
                    }
                }
            }
        }.runTaskLater(3L*20L);

        // The user moves from tempCache into the handler before handleJoinEvent runs, so a lookup
        // through the handler already finds it there.
        this.handler.add(user, uuid);
        this.tempCache.remove(uuid);
        user.handleJoinEvent(e, player);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoinMonitor(PlayerJoinEvent e) {
        if (this.deniedLogin.remove(e.getPlayer().getUniqueId())) {
            // Unlike the login monitor, this kicks without checking a result, because a join event
            // cannot be disallowed.
            e.getPlayer().kickPlayer(LOADING_ERROR);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent e) {
        // Clearing the quit message suppresses the default leave broadcast.
        e.setQuitMessage(null);

        Player player = e.getPlayer();
        UUID uuid = player.getUniqueId();

        // The user is taken out of the handler first; a player who was never added gives null, and
        // nothing is saved.
        T user = this.handler.remove(uuid);

        if (user != null) {
            try {
                // If that API class is on the classpath and a private game is active, saving and
                // cleanup are skipped; without the class, the lookup throws and execution
                // continues on to the save.
                Class.forName("net.craftigames.polar.api.PolarAPI");
                if(PolarMinigame.getPrivateGame() != null){
                    return;
                }
            } catch(ClassNotFoundException ignored) {
                //Not using Polar, save the data.
            }

            // The user is saved only when isSaving returns true; cleanup runs either way.
            if(user.isSaving()) user.save();
            user.cleanup();
        }
    }
}
