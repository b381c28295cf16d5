// Stand-in for the LuckPerms service (the served API net.luckperms:api): users with their parent groups and primary
// group, and group prefixes, kept in memory. Members the project does not call throw UnsupportedOperationException.
package standin.plugins;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.actionlog.ActionLogger;
import net.luckperms.api.context.ContextManager;
import net.luckperms.api.event.EventBus;
import net.luckperms.api.messaging.MessagingService;
import net.luckperms.api.messenger.MessengerProvider;
import net.luckperms.api.metastacking.MetaStackFactory;
import net.luckperms.api.model.PlayerSaveResult;
import net.luckperms.api.model.group.GroupManager;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.HeldNode;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeBuilderRegistry;
import net.luckperms.api.node.matcher.NodeMatcher;
import net.luckperms.api.node.matcher.NodeMatcherFactory;
import net.luckperms.api.platform.Platform;
import net.luckperms.api.platform.PlayerAdapter;
import net.luckperms.api.platform.PluginMetadata;
import net.luckperms.api.query.QueryOptionsRegistry;
import net.luckperms.api.track.TrackManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class MemoryLuckPerms implements LuckPerms, UserManager {
    public static final String DEFAULT_GROUP = "default";

    private final Map<UUID, MemoryUser> users = new ConcurrentHashMap<>();
    /** group -> prefix priority -> prefix */
    private final Map<String, Map<Integer, String>> prefixes = new ConcurrentHashMap<>();

    /** The user of a player, made (in the default group) when first asked for. */
    public MemoryUser user(OfflinePlayer player) {
        return users.computeIfAbsent(player.getUniqueId(), id -> new MemoryUser(this, id, player.getName()));
    }

    public void setGroupPrefix(String group, int priority, String prefix) {
        prefixes.computeIfAbsent(group.toLowerCase(), g -> new ConcurrentHashMap<>()).put(priority, prefix);
    }

    /** The prefix of highest priority among the user's parent groups, or null. */
    public String prefix(MemoryUser user) {
        int best = Integer.MIN_VALUE;
        String prefix = null;
        for (String group : user.getParents()) {
            for (Map.Entry<Integer, String> e : prefixes.getOrDefault(group, Map.of()).entrySet()) {
                if (e.getKey() > best) {
                    best = e.getKey();
                    prefix = e.getValue();
                }
            }
        }
        return prefix;
    }

    // LuckPerms

    @Override
    public String getServerName() { return "global"; }

    @Override
    public UserManager getUserManager() { return this; }

    @Override
    public GroupManager getGroupManager() { throw new UnsupportedOperationException(); }

    @Override
    public TrackManager getTrackManager() { throw new UnsupportedOperationException(); }

    @Override
    public <T> PlayerAdapter<T> getPlayerAdapter(Class<T> playerClass) { throw new UnsupportedOperationException(); }

    @Override
    public Platform getPlatform() { throw new UnsupportedOperationException(); }

    @Override
    public PluginMetadata getPluginMetadata() { throw new UnsupportedOperationException(); }

    @Override
    public EventBus getEventBus() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<MessagingService> getMessagingService() { return Optional.empty(); }

    @Override
    public ActionLogger getActionLogger() { throw new UnsupportedOperationException(); }

    @Override
    public ContextManager getContextManager() { throw new UnsupportedOperationException(); }

    @Override
    public MetaStackFactory getMetaStackFactory() { throw new UnsupportedOperationException(); }

    /**
     * LuckPerms reloads its data from storage here; in this stub the future is already complete
     * and nothing is reloaded.
     */
    @Override
    public CompletableFuture<Void> runUpdateTask() { return CompletableFuture.completedFuture(null); }

    @Override
    public void registerMessengerProvider(MessengerProvider provider) { throw new UnsupportedOperationException(); }

    @Override
    public NodeBuilderRegistry getNodeBuilderRegistry() { throw new UnsupportedOperationException(); }

    @Override
    public QueryOptionsRegistry getQueryOptionsRegistry() { throw new UnsupportedOperationException(); }

    @Override
    public NodeMatcherFactory getNodeMatcherFactory() { throw new UnsupportedOperationException(); }

    // UserManager: the users of online players are loaded, and those that a command has changed.

    @Override
    public CompletableFuture<User> loadUser(UUID uniqueId, String username) {
        // LuckPerms loads the user from its storage by UUID; this stub instead asks Bukkit for the
        // player, by name when a name is given and else by UUID, and returns the held user or a
        // new one in the default group.
        return CompletableFuture.completedFuture(user(username != null ? Bukkit.getOfflinePlayer(username) : Bukkit.getOfflinePlayer(uniqueId)));
    }

    @Override
    public CompletableFuture<UUID> lookupUniqueId(String username) { return CompletableFuture.completedFuture(Bukkit.getOfflinePlayer(username).getUniqueId()); }

    @Override
    public CompletableFuture<String> lookupUsername(UUID uniqueId) { return CompletableFuture.completedFuture(Bukkit.getOfflinePlayer(uniqueId).getName()); }

    /**
     * LuckPerms writes the user to its storage here; this stub stores nothing and completes at
     * once, as users live only in the map.
     */
    @Override
    public CompletableFuture<Void> saveUser(User user) { return CompletableFuture.completedFuture(null); }

    @Override
    public CompletableFuture<PlayerSaveResult> savePlayerData(UUID uniqueId, String username) { throw new UnsupportedOperationException(); }

    @Override
    public CompletableFuture<Void> deletePlayerData(UUID uniqueId) {
        users.remove(uniqueId);
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public CompletableFuture<Set<UUID>> getUniqueUsers() { return CompletableFuture.completedFuture(new HashSet<>(users.keySet())); }

    @Override
    public <T extends Node> CompletableFuture<Map<UUID, Collection<T>>> searchAll(NodeMatcher<? extends T> matcher) { throw new UnsupportedOperationException(); }

    @Override
    public CompletableFuture<List<HeldNode<UUID>>> getWithPermission(String permission) { throw new UnsupportedOperationException(); }

    @Override
    public User getUser(UUID uniqueId) {
        MemoryUser user = users.get(uniqueId);
        if (user == null && Bukkit.getPlayer(uniqueId) != null) user = user(Bukkit.getPlayer(uniqueId));
        return user;
    }

    @Override
    public User getUser(String username) {
        OfflinePlayer player = Bukkit.getOfflinePlayer(username);
        return getUser(player.getUniqueId());
    }

    @Override
    public Set<User> getLoadedUsers() { return new HashSet<>(users.values()); }

    @Override
    public boolean isLoaded(UUID uniqueId) { return getUser(uniqueId) != null; }

    @Override
    public void cleanupUser(User user) {
    }
}
