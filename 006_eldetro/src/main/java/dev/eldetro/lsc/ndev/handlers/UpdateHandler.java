/*
 * Looks up the newest published plugin version over HTTP and tells the console or a player whether
 * an update exists. fetchVersionFromServer stores the fetched version in latestVersion off the
 * main thread. The delayed task from checkForUpdates then records the running version and sets
 * updateAvailable when the two differ. sendUpdateMessage only reads that shared state, so until
 * both tasks have run the versions are null and no update is reported.
 */
package dev.eldetro.lsc.ndev.handlers;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UpdateHandler {
    /**
     * Boxed flag that only checkForUpdates sets, and only ever to true; nothing in this class sets
     * it back to false.
     */
    private Boolean updateAvailable = false;

    // Plugin version
    private String latestVersion;
    /**
     * Filled from the plugin description only when the checkForUpdates task runs, so it stays null
     * before then.
     */
    private String currentVersion;

    // Resource ID used to fetch latest version
    private int resourceID = 2220;

    // Download links
    private String downloadLinkSpigot = "https://downloads.example/r/spigot/lsc/";
    private String downloadLinkPolymart = "https://downloads.example/r/polymart/lsc/";
    private String downloadLinkBBB = "https://downloads.example/r/bbb/lsc/";

    // Timeout
    private final int CONNECTION_TIMEOUT_MS = 1000 * 4;
    /**
     * Built once in the constructor from the resource ID, asking only for the version key.
     */
    private final URL checkURL;

    public UpdateHandler() {
        try {
            checkURL = new URL(String.format("https://api.polymart.org/v1/getResourceInfoSimple?resource_id=%d&key=version",
                    resourceID));
        } catch (MalformedURLException e) {
            // A malformed address becomes an unchecked exception, so construction fails rather
            // than leaving checkURL unset.
            throw new RuntimeException(e);
        }
    }

    public void fetchVersionFromServer(LifestealCore main) {
        // Runs off the main thread because the network read blocks; the result reaches other code
        // only through latestVersion.
        LifestealCore.getScheduler().runTaskAsynchronously(() -> {
            try {
                URLConnection con = checkURL.openConnection();

                // Caps the connect phase at 4000 ms (1000 * 4).
                con.setConnectTimeout(CONNECTION_TIMEOUT_MS);

                try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                    // Only the first line of the response is taken as the version string.
                    String newVersion = reader.readLine();

                    // A null or empty line keeps the previous latestVersion; otherwise surrounding
                    // whitespace is trimmed, so " 1.2 " is stored as "1.2".
                    if (newVersion != null)
                        if (!newVersion.isEmpty()) latestVersion = newVersion.trim();
                }
            } catch (Exception ex) {
                // Any failure, from connecting to reading, only logs the timeout message, and
                // latestVersion keeps its prior value.
                main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("UPDATE_TIMEOUT", main.prefix);
            }
        });
    }

    public void checkForUpdates(LifestealCore main) {
        // The delay of 100 gives the asynchronous fetch time to finish; if it has not,
        // latestVersion is still null and no update is flagged.
        LifestealCore.getScheduler().runTaskLater(() -> {
            currentVersion = main.getDescription().getVersion();

            // Only report an update when the latest version could be fetched
            if (latestVersion != null && !currentVersion.equalsIgnoreCase(latestVersion)) {
                // The comparison is case-insensitive text equality, so any mismatch counts, e.g.
                // running "1.0" with latest "1.0.1".
                updateAvailable = true;

                // Only the console is told here, and only when the cached notify-for-updates
                // setting is on.
                if (main.getNHandler().getCacheHandler().getNotifyForUpdates())
                    sendUpdateMessage(main, Bukkit.getConsoleSender(), false);
            }
        }, 100L);
    }

    /**
     * Players get chat lines plus a clickable row of links, while other senders get keyed console
     * messages. isAutomated suppresses only the "running latest" reply, so an automated call with
     * no update sends nothing, but an available update is always announced.
     */
    public void sendUpdateMessage(LifestealCore main, CommandSender sender, Boolean isAutomated) {
        if (sender instanceof Player) {
            Player p = (Player) sender;

            if (updateAvailable) {
                p.sendMessage("");
                p.sendMessage(IridiumColorAPI.process(" " + main.prefix + " &7New update available! &e(▲)"));
                p.sendMessage(IridiumColorAPI.process(" &7Current version: &c" + currentVersion + " &7with latest being &a" + latestVersion + "&7!"));
                p.sendMessage("");
                // Base component to which the three link components are appended in order; each
                // opens its URL on click and shows hover text.
                TextComponent message = new TextComponent(" §a§l•§r §7Resource Page");

                TextComponent spigotLink = new TextComponent(IridiumColorAPI.process(" §e[SpigotMC]"));
                    spigotLink.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadLinkSpigot));
                    spigotLink.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(
                            IridiumColorAPI.process("&a&l• &7Go to &eSpigotMC &7Resource Page...")).create()));
                message.addExtra(spigotLink);

                TextComponent polymartLink = new TextComponent(IridiumColorAPI.process(" §9[Polymart]"));
                    polymartLink.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadLinkPolymart));
                    polymartLink.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(
                            IridiumColorAPI.process("&a&l• &7Go to &9Polymart &7Resource Page...")).create()));
                message.addExtra(polymartLink);

                TextComponent builtbybitLink = new TextComponent(IridiumColorAPI.process(" §b[BuiltByBit]"));
                    builtbybitLink.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, downloadLinkBBB));
                    builtbybitLink.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(
                            IridiumColorAPI.process("&a&l• &7Go to &bBuiltByBit &7Resource Page...")).create()));
                message.addExtra(builtbybitLink);

                p.spigot().sendMessage(message);
                p.sendMessage("");
            } else {
                if (isAutomated) return;
                p.sendMessage("");
                p.sendMessage(IridiumColorAPI.process(" " + main.prefix + " &7Running on latest &a" + currentVersion + "&7! &a(✔)"));
                p.sendMessage("");
            }
        } else {
            // The console message receives the prefix, both versions and all three links as
            // arguments, in this order.
            if (updateAvailable)
                main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("UPDATE_AVAILABLE", main.prefix, currentVersion, latestVersion, downloadLinkSpigot, downloadLinkPolymart, downloadLinkBBB);
            else {
                if (isAutomated) return;
                main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("UPDATE_UNAVAILABLE", main.prefix, currentVersion);
            }
        }
    }

    public Boolean getUpdateAvailable() {
        return updateAvailable;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public int getResourceID() {
        return resourceID;
    }

    public String getDownloadLinkSpigot() {
        return downloadLinkSpigot;
    }

    public String getDownloadLinkPolymart() {
        return downloadLinkPolymart;
    }

    public String getDownloadLinkBBB() {
        return downloadLinkBBB;
    }
}
