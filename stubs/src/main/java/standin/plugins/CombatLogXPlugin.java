// Stand-in for the CombatLogX plug-in: combat tags (standin.plugins.CombatTagPlugin); a player who quits in combat gets
// PlayerPunishEvent, then is killed.
package standin.plugins;

import com.github.sirblobman.combatlogx.api.event.PlayerPunishEvent;
import com.github.sirblobman.combatlogx.api.object.UntagReason;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CombatLogXPlugin extends CombatTagPlugin {
    @Override
    protected boolean punish(Player player, List<Player> enemies) {
        PlayerPunishEvent event = new PlayerPunishEvent(player, UntagReason.QUIT, new ArrayList<>(enemies));
        Bukkit.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }
}
