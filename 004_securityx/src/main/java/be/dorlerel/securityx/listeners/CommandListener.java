/*
 * Blocks commands whose lowercased text starts with a configured forbidden prefix, counts each
 * player's blocked commands, and kicks once the count reaches the configured maximum. It also
 * turns "/security <sub>" into one-word securityX commands. The blocker runs at normal priority.
 * The rewriter runs at HIGH with ignoreCancelled, so a command the blocker cancelled never reaches
 * it. Settings are read once in the constructor, except alert-message, which is read again for
 * each alert.
 */
package be.dorlerel.securityx.listeners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class CommandListener implements Listener {
    /**
     * Counts persist across commands and are cleared only when the player quits.
     */
    private Map<Player, Integer> violationLevels = new HashMap<>();
    private List<String> forbiddenCommands;
    private String forbiddenCommandKickMessage;
    private int maxViolations;
    private FileConfiguration config;

    public CommandListener(FileConfiguration config) {
        this.config = config;
        // getStringList yields an empty list for a missing key, which blocks nothing. getInt
        // yields 0, and then the first blocked command already kicks, since 1 >= 0.
        this.forbiddenCommands = config.getStringList("forbidden-commands");
        this.forbiddenCommandKickMessage = config.getString("forbidden-command-kick-message");
        this.maxViolations = config.getInt("max-violations-forbidden-commands");
    }

    @EventHandler
    public void onCommandPreProcess(PlayerCommandPreprocessEvent event) {
        String command = event.getMessage().toLowerCase();

        // Bypass players return here without cancelling, so their commands still reach the
        // rewriter.
        if (event.getPlayer().hasPermission("securityx.bypass")) {
            return;
        }

        // The message includes its leading slash, so forbidden entries need one too. Matching is
        // by prefix: with "/op" listed, "/operator" is blocked as well.
        if (isCommandForbidden(command)) {
            event.setCancelled(true);
            event.getPlayer().sendMessage("§4§lSecurityX §7-> §c§lBlocked Command");

            Player player = event.getPlayer();
            int violations = violationLevels.getOrDefault(player, 0) + 1;
            violationLevels.put(player, violations);

            // For example, with a maximum of 3, the first two blocked commands only alert staff,
            // and the third kicks and alerts.
            if (violations >= maxViolations) {
                event.getPlayer().kickPlayer(forbiddenCommandKickMessage);

                for (Player staff : Bukkit.getOnlinePlayers()) {
                    if (staff.hasPermission("securityx.alerts")) {
                        // The %player%, %violations% and %max_violations% placeholders are filled
                        // on every alert. replace is called directly on the returned string, so
                        // the key must be present.
                        String alertMessage = config.getString("alert-message")
                                .replace("%player%", event.getPlayer().getName())
                                .replace("%violations%", String.valueOf(violations))
                                .replace("%max_violations%", String.valueOf(maxViolations));
                        staff.sendMessage(alertMessage);
                    }
                }
            } else {
                for (Player staff : Bukkit.getOnlinePlayers()) {
                    if (staff.hasPermission("securityx.alerts")) {
                        String alertMessage = config.getString("alert-message")
                                .replace("%player%", event.getPlayer().getName())
                                .replace("%violations%", String.valueOf(violations))
                                .replace("%max_violations%", String.valueOf(maxViolations));
                        staff.sendMessage(alertMessage);
                    }
                }
            }
        }
    }


    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        violationLevels.remove(event.getPlayer());
    }

    /**
     * Both sides are lowercased, so a configured "/OP" matches a typed "/op".
     */
    private boolean isCommandForbidden(String command) {
        for (String forbiddenCommand : forbiddenCommands) {
            if (command.startsWith(forbiddenCommand.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCommandPreProcess1(PlayerCommandPreprocessEvent event) {
        // Lowercasing reaches the arguments too. "/security broadcast HELLO World" gives "hello
        // world", which capitalizeFirstLetter turns into "Hello world".
        String command = event.getMessage().toLowerCase();

        // Branches are tested in order by prefix, so "/security helpme" also takes this branch.
        if (command.startsWith("/security help")) {
            event.setCancelled(true);
            event.setMessage("/securityhelp");
            // dispatchCommand runs the target command as the player, so that player's own
            // permissions apply to it.
            Bukkit.dispatchCommand(event.getPlayer(), "securityhelp");
        } else if (command.startsWith("/security broadcast")) {
            event.setCancelled(true);
            // The text after the subcommand is trimmed; an empty remainder dispatches
            // "securitybroadcast " with nothing after the space.
            String message = command.substring("/security broadcast".length()).trim();
            event.setMessage("/securitybroadcast " + message);
            Bukkit.dispatchCommand(event.getPlayer(), "securitybroadcast " + capitalizeFirstLetter(message));
        } else if (command.startsWith("/security about")) {
            event.setCancelled(true);
            event.setMessage("/securityabout");
            Bukkit.dispatchCommand(event.getPlayer(), "securityabout");
        } else if (command.startsWith("/security maintenance")) {
            event.setCancelled(true);
            event.setMessage("/securitymaintenance");
            Bukkit.dispatchCommand(event.getPlayer(), "securitymaintenance");
        } else if (command.startsWith("/security reload")) {
            event.setCancelled(true);
            event.setMessage("/securityreload");
            Bukkit.dispatchCommand(event.getPlayer(), "securityreload");
        } else if (command.startsWith("/security player")) {
            event.setCancelled(true);
            String message = command.substring("/security player".length()).trim();
            event.setMessage("/securityplayer " + message);
            Bukkit.dispatchCommand(event.getPlayer(), "securityplayer " + capitalizeFirstLetter(message));
        } else if (command.startsWith("/security cps")) {
            event.setCancelled(true);
            String message = command.substring("/security cps".length()).trim();
            event.setMessage("/securitycps " + message);
            Bukkit.dispatchCommand(event.getPlayer(), "securitycps " + capitalizeFirstLetter(message));
        }
    }

    /**
     * Returns an empty string unchanged. Otherwise it upper-cases the first character and
     * lower-cases the rest, so "notch" becomes "Notch".
     */
    private String capitalizeFirstLetter(String message) {
        if (message.isEmpty()) {
            return message;
        }
        return Character.toUpperCase(message.charAt(0)) + message.substring(1).toLowerCase();
    }

}
