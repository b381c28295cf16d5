// Stand-in server: what happens when a game client joins, chats, types a command, moves, is teleported, is kicked
// or quits: the events of a real server, in its order, and what the other players are shown.
package standin;

import java.net.InetAddress;
import java.util.LinkedHashSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public final class Sessions {
    private Sessions() {
    }

    private static Server server() { return Bukkit.getServer(); }

    /** Makes the Player of a joining client (org.bukkit.craftbukkit.v1_20_R1.CraftServer.use() puts in CraftPlayers). */
    public static PlayerFactory players = Player::new;

    public interface PlayerFactory {
        Player create(String name, UUID id, Location location);
    }

    /** Pre-login, login and join; the player stands at the spawn of the first world. Null when refused. */
    public static Player join(String name, boolean op) {
        if (server().getPlayerExact(name) != null) {
            server().print("[kick " + name + "] You logged in from another location");
            return null;
        }
        UUID id = Server.offlineUuid(name);
        InetAddress address = InetAddress.getLoopbackAddress();
        AsyncPlayerPreLoginEvent pre = new AsyncPlayerPreLoginEvent(name, address, id);
        server().getPluginManager().callEvent(pre);
        if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            server().print("[kick " + name + "] " + pre.getKickMessage());
            return null;
        }
        boolean playedBefore = server().getOfflinePlayer(id).hasPlayedBefore();
        Player player = players.create(name, id, server().getWorlds().get(0).getSpawnLocation());
        player.setOp(op);
        player.setPlayedBefore(playedBefore);
        PlayerLoginEvent login = new PlayerLoginEvent(player, "localhost", address);
        if (server().getOnlinePlayers().size() >= server().getMaxPlayers()) login.disallow(PlayerLoginEvent.Result.KICK_FULL, "The server is full!");
        if (server().hasWhitelist() && !op && !player.isWhitelisted()) login.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You are not white-listed on this server!");
        server().getPluginManager().callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            server().print("[kick " + name + "] " + login.getKickMessage());
            return null;
        }
        server().addPlayer(player);
        PlayerJoinEvent join = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        server().getPluginManager().callEvent(join);
        if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) server().print("[broadcast] " + join.getJoinMessage());
        return player;
    }

    public static void quit(Player player) { quit(player, ChatColor.YELLOW + player.getName() + " left the game"); }

    private static void quit(Player player, String message) {
        if (!player.isOnline()) return;
        player.closeInventory();
        PlayerQuitEvent quit = new PlayerQuitEvent(player, message);
        server().getPluginManager().callEvent(quit);
        if (quit.getQuitMessage() != null && !quit.getQuitMessage().isEmpty()) server().print("[broadcast] " + quit.getQuitMessage());
        server().removePlayer(player);
        player.setOnline(false);
    }

    public static void kick(Player player, String reason) {
        if (!player.isOnline()) return;
        PlayerKickEvent kick = new PlayerKickEvent(player, reason, ChatColor.YELLOW + player.getName() + " left the game");
        server().getPluginManager().callEvent(kick);
        if (kick.isCancelled()) return;
        server().print("[kick " + player.getName() + "] " + kick.getReason());
        quit(player, kick.getLeaveMessage());
    }

    /** A chat line: a line starting with / is a command, else the chat event and the message to everyone. */
    public static void chat(Player player, String message) {
        if (message.startsWith("/")) {
            command(player, message);
            return;
        }
        // This event is fired on the calling thread with its async flag set, unlike a real server,
        // which fires player chat off the main thread.
        AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(true, player, message, new LinkedHashSet<>(server().getOnlinePlayers()));
        server().getPluginManager().callEvent(chat);
        if (chat.isCancelled()) return;
        server().print("[chat] " + String.format(chat.getFormat(), player.getDisplayName(), chat.getMessage()));
    }

    public static void command(Player player, String line) {
        PlayerCommandPreprocessEvent pre = new PlayerCommandPreprocessEvent(player, line.startsWith("/") ? line : "/" + line);
        server().getPluginManager().callEvent(pre);
        if (pre.isCancelled()) return;
        if (!server().dispatchCommand(pre.getPlayer(), pre.getMessage().substring(1))) {
            pre.getPlayer().sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    public static void move(Player player, Location to) {
        PlayerMoveEvent move = new PlayerMoveEvent(player, player.getLocation(), to);
        server().getPluginManager().callEvent(move);
        if (!move.isCancelled()) player.moveTo(move.getTo());
    }

    public static boolean teleport(Player player, Location to) {
        PlayerTeleportEvent teleport = new PlayerTeleportEvent(player, player.getLocation(), to);
        server().getPluginManager().callEvent(teleport);
        if (teleport.isCancelled()) return false;
        player.moveTo(teleport.getTo());
        return true;
    }
}
