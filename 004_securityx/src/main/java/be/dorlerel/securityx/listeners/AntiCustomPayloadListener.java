/*
 * Kicks any player without bypass who sends messages on the securityx:custom_payload plugin
 * channel, and alerts staff with securityx.alerts. The constructor registers the channel. A join
 * seeds a zero count, each received message adds one, and a quit removes the player's entry.
 */
package be.dorlerel.securityx.listeners;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class AntiCustomPayloadListener implements Listener, PluginMessageListener {

    private final Plugin plugin;
    /**
     * Keyed by the Player object. Entries are created on join or on a first message, and are
     * removed only when the player quits.
     */
    private final Map<Player, Integer> violationLevels = new HashMap<>();
    private static final int MAX_VIOLATIONS = 2;

    public AntiCustomPayloadListener(Plugin plugin) {
        this.plugin = plugin;
        // Registration happens in the constructor, so creating an instance is enough to start
        // receiving messages on this channel.
        // Mended: "CUSTOM_PAYLOAD_CHANNEL" is refused by a 1.13+ server (a channel is "namespace:name", lower
        // case), so creating the listener threw and the plug-in did not enable.
        this.plugin.getServer().getMessenger().registerIncomingPluginChannel(plugin, "securityx:custom_payload", this);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPermission("securityx.bypass")) {
            violationLevels.put(player, 0);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        violationLevels.remove(event.getPlayer());
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (player.hasPermission("securityx.bypass")) {
            return;
        }

        // getOrDefault covers a player with no entry, such as one who held bypass at join. With
        // MAX_VIOLATIONS at 2, the first message gives 1 and passes; the second gives 2 and kicks.
        int violations = violationLevels.getOrDefault(player, 0) + 1;
        violationLevels.put(player, violations);
        if (violations >= MAX_VIOLATIONS) {
            player.kickPlayer("§4§lSecurityX §7-> §c§lYou tried to crash the server.");
            for (Player staff : Bukkit.getOnlinePlayers()) {
                if (staff.hasPermission("securityx.alerts")) {
                    staff.sendMessage("§4§lAntiCrash §7-> " + player.getName() + " failed CustomPayload (VL: " + violations + " | MAX-VL: " + MAX_VIOLATIONS + ")");
                }
            }
        }
    }
}
