package net.fenvolix.minigames.api.user.types;

import java.util.UUID;
import java.util.function.Function;

import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.util.LazyLocation;
import net.fenvolix.minigames.util.WaitingLoader;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * A user whose data is loaded as the player logs in (PlayerJoinQuit) and saved as they quit.
 */
public interface UserDataLoad extends User {

    /**
     * Loads the data (off the main thread) and answers the loader once.
     */
    void load(WaitingLoader loader);

    /**
     * At login: the user may deny it, recording the denial through add.
     */
    void handleLoginEvent(PlayerLoginEvent e, Player player, Function<UUID, Void> add);

    void completeSetup(Player player);

    void setSpawnLocation(LazyLocation location);

    LazyLocation getSpawnLocation();

    void handleJoinEvent(PlayerJoinEvent e, Player player);

    boolean isSaving();

    void save();

    void cleanup();
}
