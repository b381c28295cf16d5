/*
 * Kicks survival-mode players who stay off the ground too long, through a movement listener
 * registered when the plugin is enabled. Ground contact during a move bumps a per-player counter.
 * Each airborne move takes a snapshot of that counter and schedules a check 300 ticks later. The
 * check kicks the player only if they are still airborne and the counter has not changed. A
 * separate method kicks survival players whose walk speed exactly equals one of several whole
 * values.
 */
package altatec.altatec;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AltaTec extends JavaPlugin {

    // 飛行検知するclass
    public class antFly implements Listener {
        /**
         * Counts grounded move events per player UUID. Entries are only ever added or incremented.
         */
        private final Map<UUID, Integer> landings = new HashMap<>();
        // サバイバルモードで地面にいないプレイヤーを300tick後にキックする
        @EventHandler
        public void onantiFly(PlayerMoveEvent event) {
            Player player = event.getPlayer();
            UUID id = player.getUniqueId();
            // A new id starts at 1. For example, if an airborne move saw 4 and the player then
            // lands once, the counter becomes 5, so that pending check no longer matches.
            if (player.isOnGround()) landings.merge(id, 1, Integer::sum);
            if (!player.isOnGround()) {
                if (player.getGameMode() == GameMode.SURVIVAL) {
                    final int seen = landings.getOrDefault(id, 0);
                    // Each airborne move queues its own delayed check with its own snapshot. 300
                    // ticks is about 15 seconds at 20 ticks per second.
                    Bukkit.getScheduler().runTaskLater(AltaTec.this, () -> {
                        // 300tick の間一度も着地せず、まだ地面にいない時だけキックする
                        if (!player.isOnGround() && landings.getOrDefault(id, 0) == seen) player.kickPlayer("hacking (fly)");
                    }, 300);
                }
            }
        }
        public void toHigh(PlayerMoveEvent event){
            Player player = event.getPlayer();
            if (player.getGameMode() == GameMode.SURVIVAL) {
                // Only exact float matches trigger a kick, so a speed such as 3.5 passes.
                if (player.getWalkSpeed() == 3f) {
                    player.kickPlayer("hacking(speed)");
                }

                if (player.getWalkSpeed() == 4f) {
                    player.kickPlayer("hacking(speed)");
                }
                if (player.getWalkSpeed() == 5f) {
                    player.kickPlayer("hacking(speed)");
                }
                if (player.getWalkSpeed() == 6f) {
                    player.kickPlayer("hacking(speed)");
                }
                if (player.getWalkSpeed() == 7f) {
                    player.kickPlayer("hacking(speed)");
                }
                if (player.getWalkSpeed() == 8f) {
                    player.kickPlayer("hacking(speed)");
                }
                if (player.getWalkSpeed() == 9f) {
                    player.kickPlayer("hacking(speed)");
                }
                if (player.getWalkSpeed() == 10f) {
                    player.kickPlayer("hacking(speed)");
                }
            }
        }
    }
    @Override
    public void onEnable() {
        // Plugin startup logic
        getServer().getPluginManager().registerEvents(this.new antFly(), this);

    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
    }
}
