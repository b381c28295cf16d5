// Stand-in server: prints the sidebar each online player is shown, as "[to NAME] sidebar: TITLE | line | ...", once
// whenever it has changed since it was last printed (checked each time the server's output is taken).
package standin;

import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public final class Scoreboards {
    // per connected Player object: a player who joins again is a new client and is shown the sidebar anew
    private static final Map<Player, String> SHOWN = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private Scoreboards() {
    }

    public static void flush(Server server) {
        for (Player p : server.getOnlinePlayers()) {
            Scoreboard board = p.getScoreboardIfSet();
            List<String> lines = board == null ? List.of() : board.getSidebarLines();
            String now = lines.isEmpty() ? "" : org.bukkit.ChatColor.stripColor(String.join(" | ", lines));
            String before = SHOWN.getOrDefault(p, "");
            if (now.equals(before)) continue;
            if (now.isEmpty()) SHOWN.remove(p);
            else SHOWN.put(p, now);
            server.print("[to " + p.getName() + "] sidebar: " + (now.isEmpty() ? "(none)" : now));
        }
    }

    /** Forgets what a player who left was shown. */
    public static void forget(Player player) {
        SHOWN.remove(player);
    }
}
