// Stand-in for the Bukkit API's Messenger: the incoming plug-in channels and their listeners. Channel names are
// checked as a 1.13+ server checks them ("namespace:name", lower case); a message a client sends on a channel
// reaches every listener registered for it (dispatchIncomingMessage, as the server calls it).
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
    private final List<Registration> incoming = new CopyOnWriteArrayList<>();

    private static final class Registration {
        final Plugin plugin;
        final String channel;
        final PluginMessageListener listener;

        Registration(Plugin plugin, String channel, PluginMessageListener listener) {
            this.plugin = plugin;
            this.channel = channel;
            this.listener = listener;
        }
    }

    public static String validateAndCorrectChannel(String channel) {
        if (channel == null) throw new IllegalArgumentException("Channel cannot be null");
        if (channel.equals("BungeeCord")) return "bungeecord:main";
        if (channel.length() > 64) throw new IllegalArgumentException("Channel name is too long: " + channel);
        if (channel.indexOf(':') == -1) throw new IllegalArgumentException("Channel must contain : separator (attempted to use " + channel + ")");
        if (!channel.toLowerCase(Locale.ROOT).equals(channel)) {
            throw new IllegalArgumentException("Channel must be entirely lowercase (attempted to use " + channel + ")");
        }
        return channel;
    }

    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        if (plugin == null || listener == null) throw new IllegalArgumentException("Plugin and listener cannot be null");
        // Registering the same plugin, channel and listener twice adds a second entry here, so the
        // listener then hears each message twice; Bukkit's messenger rejects a duplicate
        // registration with IllegalArgumentException.
        incoming.add(new Registration(plugin, validateAndCorrectChannel(channel), listener));
    }

    public void unregisterIncomingPluginChannel(Plugin plugin) { incoming.removeIf(r -> r.plugin == plugin); }

    public List<String> getIncomingChannels() {
        List<String> channels = new ArrayList<>();
        for (Registration r : incoming) {
            if (!channels.contains(r.channel)) channels.add(r.channel);
        }
        return channels;
    }

    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        String name = validateAndCorrectChannel(channel);
        for (Registration r : incoming) {
            // An exception from a listener is not caught here, so later listeners miss the
            // message; Bukkit's messenger logs it and goes on.
            if (r.channel.equals(name) && r.plugin.isEnabled()) r.listener.onPluginMessageReceived(name, source, message);
        }
    }
}
