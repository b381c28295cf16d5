/*
 * On join, when update notifications are enabled and an update is available, sends the update
 * message 60 ticks later to operators and to holders of the admin version permission.
 */
package dev.eldetro.lsc.listeners;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinUpdateNotifier implements Listener {

    private LifestealCore main;
    public JoinUpdateNotifier(LifestealCore main) {
        this.main = main;
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        if (!main.getNHandler().getCacheHandler().getNotifyForUpdates()) return;
        Player player = event.getPlayer();
        // Operators pass without the permission lookup; the permission node comes from the perm
        // handler's map.
        if (player.isOp() || player.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.ADMIN_VERSION))) {
            if (main.getNHandler().getUpdateHandler().getUpdateAvailable()) {
                LifestealCore.getScheduler().runTaskLater(() -> {
                    main.getNHandler().getUpdateHandler().sendUpdateMessage(main, player, true);
                }, 60L);
                LifestealCore.getScheduler().runTaskLater(() -> {
                }, 60L);
            }
        }
    }
}
