/*
 * Sits in a player's Netty channel as a duplex handler. Each inbound message fires a
 * PacketSentEvent through Bukkit and is dropped if any listener cancels it; otherwise it is passed
 * on. PacketFloodListener is one such listener. Both directions also consult isCrashPacket and
 * keep a violation count: over the limit, an inbound message kicks and alerts staff, while an
 * outbound one is silently not written.
 */
package be.dorlerel.securityx.listeners;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class NettyAntiCrashHandler extends ChannelDuplexHandler {
    private final Player player;
    private final Plugin plugin;
    private final int maxViolations;
    /**
     * Only this handler's own player is ever put in the map. A ConcurrentHashMap is used because
     * reads and writes can arrive on Netty threads.
     */
    private final Map<Player, Integer> violationLevels;

    public NettyAntiCrashHandler(Player player, Plugin plugin, int maxViolations) {
        this.player = player;
        this.plugin = plugin;
        this.maxViolations = maxViolations;
        this.violationLevels = new ConcurrentHashMap<>();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (isCrashPacket(msg)) {
            int violations = violationLevels.getOrDefault(player, 0) + 1;
            violationLevels.put(player, violations);

            // The test is strictly greater, so with maxViolations at 3 the fourth detection kicks.
            if (violations > maxViolations) {
                player.kickPlayer("§4§lSecurityX §7-> §c§lYou tried to crash the server.");
                plugin.getLogger().log(Level.WARNING, "{0} exceeded the maximum violation level and has been kicked.", player.getName());

                for (Player staff : Bukkit.getOnlinePlayers()) {
                    if (staff.hasPermission("securityx.alerts")) {
                        staff.sendMessage("§4§lSecurityX §7-> " + player.getName() + " failed Netty (VL: " + violations + " | MAX-VL: " + maxViolations + ")");
                    }
                }
                return;
            }
        }

        PacketSentEvent event = new PacketSentEvent(player);
        // callEvent is invoked from the thread that reads the channel, so PacketSentEvent
        // listeners run on that thread as well.
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        // Passing the message on lets the next pipeline handler process it; returning earlier
        // drops it.
        super.channelRead(ctx, msg);
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        if (isCrashPacket(msg)) {
            int violations = violationLevels.getOrDefault(player, 0) + 1;
            violationLevels.put(player, violations);

            if (violations > maxViolations) {
                return;
            }
        }

        super.write(ctx, msg, promise);
    }

    private boolean isCrashPacket(Object packet) {
        // no packet is detected as a crash packet yet
        return false;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        plugin.getLogger().log(Level.WARNING, "Exception caught for player {0}: {1}", new Object[]{player.getName(), cause.getMessage()});
        // Forwarding after logging keeps the pipeline's normal exception handling.
        super.exceptionCaught(ctx, cause);
    }
}
