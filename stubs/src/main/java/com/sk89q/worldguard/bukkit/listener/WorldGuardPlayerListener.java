// Stand-in for WorldGuard's player listener: each move (and teleport) goes through the player's session, which may
// refuse it; a player who leaves loses their session.
package com.sk89q.worldguard.bukkit.listener;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.session.MoveType;
import com.sk89q.worldguard.session.SessionManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class WorldGuardPlayerListener implements Listener {
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (event.getTo() == null) return;
        Player player = event.getPlayer();
        SessionManager sessions = WorldGuard.getInstance().getPlatform().getSessionManager();
        LocalPlayer local = new LocalPlayer(player.getUniqueId(), player.getName());
        MoveType type = event instanceof PlayerTeleportEvent ? MoveType.TELEPORT : MoveType.MOVE;
        // A refused move is cancelled here; WorldGuard instead sends the player to a location its
        // session returns.
        if (!sessions.get(local).testMoveTo(local, BukkitAdapter.adapt(event.getFrom()), BukkitAdapter.adapt(event.getTo()), type)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        LocalPlayer local = new LocalPlayer(player.getUniqueId(), player.getName());
        WorldGuard.getInstance().getPlatform().getSessionManager().get(local).initialize(BukkitAdapter.adapt(player.getLocation()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        WorldGuard.getInstance().getPlatform().getSessionManager().remove(event.getPlayer().getUniqueId());
    }
}
