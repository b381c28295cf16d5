package net.fenvolix.minigames.core.scoreboard;

import java.util.List;

import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.scoreboard.controller.ScoreboardController;
import net.fenvolix.minigames.core.users.ScoreboardUser;

/**
 * Fills a user's board at once: the header as title, the lines from the top down (the first line gets the highest
 * score, the last line score 1) and the footer at the bottom (score 0).
 */
public abstract class BoardBuilder {

    private final User user;

    public BoardBuilder(User user) {
        this.user = user;
    }

    public abstract String getHeader();

    public abstract List<String> getLines();

    public abstract String getFooter();

    public FenvolixBoard apply() {
        FenvolixBoard board = ScoreboardController.getInstance().getScoreboard(user);
        if (board == null) return null;

        board.reset();
        board.setDisplayName(getHeader());

        List<String> lines = getLines();
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            board.setLine(size - i, lines.get(i));
        }

        String footer = getFooter();
        if (footer != null) {
            board.setLine(0, footer);
        }

        if (user instanceof ScoreboardUser) {
            ((ScoreboardUser) user).setFenvolixBoard(board);
        }
        return board;
    }
}
