// Stand-in server: what the combat-log plug-ins (CombatLogX, PvPManager, DeluxeCombat stand-ins) share. A player hit by
// a player is in combat for 10 seconds; one who quits in combat is punished: the plug-in's own event, then killed when
// plugins/<Name>/config.yml says "punish-by-kill: true" (off by default, so that other plug-ins' fights are left alone).
package standin.plugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class CombatTagPlugin extends JavaPlugin implements Listener {
    public static final long TAG_MILLIS = 10_000;

    /** Tagged player -> their enemies, the last one last. */
    private final Map<UUID, List<UUID>> enemies = new ConcurrentHashMap<>();
    private final Map<UUID, Long> taggedUntil = new ConcurrentHashMap<>();

    private boolean kill;

    @Override
    public void onEnable() {
        kill = org.bukkit.configuration.file.YamlConfiguration.loadConfiguration(new java.io.File(getDataFolder(), "config.yml")).getBoolean("punish-by-kill", false);
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        enemies.clear();
        taggedUntil.clear();
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPvP(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) return;
        Player victim = (Player) event.getEntity();
        Player attacker = (Player) event.getDamager();
        tag(victim, attacker);
        tag(attacker, victim);
    }

    private void tag(Player player, Player enemy) {
        List<UUID> list = enemies.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>());
        list.remove(enemy.getUniqueId());
        list.add(enemy.getUniqueId());
        taggedUntil.put(player.getUniqueId(), System.currentTimeMillis() + TAG_MILLIS);
    }

    public boolean isInCombat(Player player) {
        Long until = taggedUntil.get(player.getUniqueId());
        return until != null && until > System.currentTimeMillis();
    }

    /** The player's enemies while in combat, the last one last (online ones only). */
    public List<Player> getEnemies(Player player) {
        List<Player> list = new ArrayList<>();
        if (!isInCombat(player)) return list;
        for (UUID id : enemies.getOrDefault(player.getUniqueId(), new ArrayList<>())) {
            Player p = Bukkit.getPlayer(id);
            if (p != null) list.add(p);
        }
        return list;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (isInCombat(player)) {
            List<Player> list = getEnemies(player);
            if (punish(player, list) && kill) {
                Bukkit.getServer().print("[" + getName() + "] " + player.getName() + " logged out in combat and was killed");
                player.setHealth(0);
            }
        }
        enemies.remove(player.getUniqueId());
        taggedUntil.remove(player.getUniqueId());
    }

    /** Fires the plug-in's own event for a player who logged out in combat; false when it was cancelled. */
    protected abstract boolean punish(Player player, List<Player> enemies);
}
