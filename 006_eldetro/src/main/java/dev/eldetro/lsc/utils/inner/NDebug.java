/*
 * Sends prefixed, color-processed debug messages to the server console, but only while the static
 * enabled flag, off by default, is true.
 */
package dev.eldetro.lsc.utils.inner;

import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import org.bukkit.Bukkit;

public class NDebug {

    private static Boolean enabled = false;

    public static void print(String str) {
        if (enabled) {
            final String builder = "&8[&cLifestealCore Debug&8] &f " + str;
            Bukkit.getConsoleSender().sendMessage(IridiumColorAPI.process(builder));
        }
    }

    public static void setEnabled(Boolean enabled) {
        NDebug.enabled = enabled;
    }
}
