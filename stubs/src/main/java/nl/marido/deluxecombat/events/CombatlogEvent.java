// Stand-in for DeluxeCombat's CombatlogEvent: a player logged out in combat.
package nl.marido.deluxecombat.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class CombatlogEvent extends Event {
    private final Player combatlogger;
    private final Player lastDamager;

    public CombatlogEvent(Player combatlogger, Player lastDamager) {
        this.combatlogger = combatlogger;
        this.lastDamager = lastDamager;
    }

    public Player getCombatlogger() { return combatlogger; }

    /** The last player who hit the combat logger, or null. */
    public Player getLastDamager() { return lastDamager; }
}
