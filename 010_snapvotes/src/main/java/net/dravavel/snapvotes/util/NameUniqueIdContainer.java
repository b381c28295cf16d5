package net.dravavel.snapvotes.util;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * An offline player known only by the name and UUID a vote gave, for when the server has no name on
 * record.
 */
public class NameUniqueIdContainer implements OfflinePlayer {

    private final String name;
    private final UUID uuid;

    public NameUniqueIdContainer(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public Player getPlayer() {
        return Bukkit.getPlayer(uuid);
    }

    @Override
    public boolean hasPlayedBefore() {
        return Bukkit.getOfflinePlayer(uuid).hasPlayedBefore();
    }

    @Override
    public boolean isOp() {
        return Bukkit.getOfflinePlayer(uuid).isOp();
    }
}
