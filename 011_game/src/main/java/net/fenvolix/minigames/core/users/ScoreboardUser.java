package net.fenvolix.minigames.core.users;

import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;
import net.fenvolix.minigames.core.scoreboard.controller.ScoreboardController;

public interface ScoreboardUser {

    FenvolixBoard getFenvolixBoard();

    void setFenvolixBoard(FenvolixBoard board);

    org.bukkit.entity.Player getPlayer();

    /**
     * The user's board, made (and kept) if the user has none yet.
     */
    default FenvolixBoard getOrMakeFenvolixBoard() {
        if (getFenvolixBoard() == null) {
            setFenvolixBoard(ScoreboardController.getInstance().getScoreboard(getPlayer()));
        }
        return getFenvolixBoard();
    }

    /** One line of the user's board (score from the bottom). */
    default void setLine(int line, String text) {
        FenvolixBoard board = getOrMakeFenvolixBoard();
        if (board != null) board.setLine(line, text);
    }
}
