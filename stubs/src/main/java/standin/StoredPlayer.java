// Stand-in server: a player known by name and id who is not online.
package standin;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class StoredPlayer implements OfflinePlayer {
    private final String name;
    private final UUID id;

    public StoredPlayer(String name, UUID id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String getName() { return name; }

    @Override
    public UUID getUniqueId() { return id; }

    @Override
    public boolean isOnline() { return getPlayer() != null; }

    @Override
    public Player getPlayer() { return Bukkit.getPlayer(id); }

    @Override
    public boolean hasPlayedBefore() { return name != null; }

    /**
     * This is always false, unlike a real server, which reports whether the name is on its
     * operator list.
     */
    @Override
    public boolean isOp() { return false; }
}
