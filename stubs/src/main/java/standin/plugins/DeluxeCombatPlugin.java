// Stand-in for the DeluxeCombat plug-in: combat tags (standin.plugins.CombatTagPlugin); a player who quits in combat
// gets CombatlogEvent, then is killed.
package standin.plugins;

import java.util.List;

import nl.marido.deluxecombat.events.CombatlogEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DeluxeCombatPlugin extends CombatTagPlugin {
    @Override
    protected boolean punish(Player player, List<Player> enemies) {
        Bukkit.getPluginManager().callEvent(new CombatlogEvent(player, enemies.isEmpty() ? null : enemies.get(enemies.size() - 1)));
        return true;
    }
}
