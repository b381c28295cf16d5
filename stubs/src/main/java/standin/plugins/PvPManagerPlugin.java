// Stand-in for the PvPManager plug-in's combat-log API: combat tags (standin.plugins.CombatTagPlugin); a player who
// quits in combat gets PlayerCombatLogEvent, then is killed.
package standin.plugins;

import java.util.List;

import me.NoChance.PvPManager.Events.PlayerCombatLogEvent;
import me.NoChance.PvPManager.PvPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PvPManagerPlugin extends CombatTagPlugin {
    @Override
    protected boolean punish(Player player, List<Player> enemies) {
        PvPlayer enemy = enemies.isEmpty() ? null : new PvPlayer(enemies.get(enemies.size() - 1), null);
        Bukkit.getPluginManager().callEvent(new PlayerCombatLogEvent(player, new PvPlayer(player, enemy)));
        return true;
    }
}
