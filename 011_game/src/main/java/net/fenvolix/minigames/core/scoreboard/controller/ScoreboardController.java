package net.fenvolix.minigames.core.scoreboard.controller;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;

import org.bukkit.entity.Player;

/** Keeps one FenvolixBoard per player; a board is made the first time it is asked for. */
public class ScoreboardController {

    private static ScoreboardController instance;

    private final Map<UUID, FenvolixBoard> boards = new ConcurrentHashMap<>();

    public static ScoreboardController getInstance() {
        if (instance == null) {
            instance = new ScoreboardController();
        }
        return instance;
    }

    public FenvolixBoard getScoreboard(User user) {
        return user == null ? null : getScoreboard(user.getPlayer());
    }

    /** The player's board, or null if the player is not online. */
    public FenvolixBoard getScoreboard(Player player) {
        if (player == null || !player.isOnline()) return null;
        FenvolixBoard board = boards.get(player.getUniqueId());
        // a player who came back is a new Player object: the old board showed nothing to him
        if (board == null || board.getUser() != player) {
            board = new FenvolixBoard(player);
            boards.put(player.getUniqueId(), board);
        }
        return board;
    }

    public boolean hasScoreboard(Player player) {
        return player != null && boards.containsKey(player.getUniqueId());
    }

    public void removeScoreboard(User user) {
        if (user != null) removeScoreboard(user.getPlayer());
    }

    public void removeScoreboard(Player player) {
        if (player == null) return;
        FenvolixBoard board = boards.remove(player.getUniqueId());
        if (board != null) board.remove();
    }

    public void cleanup() {
        for (FenvolixBoard board : boards.values()) {
            board.remove();
        }
        boards.clear();
    }
}
