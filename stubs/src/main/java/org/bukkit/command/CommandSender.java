// Stand-in for the Bukkit API interface of that name.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

public interface CommandSender {
    void sendMessage(String message);

    /**
     * This stub gives a default that calls sendMessage once per message, where Bukkit declares
     * this overload abstract.
     */
    default void sendMessage(String... messages) {
        for (String m : messages) sendMessage(m);
    }

    String getName();

    boolean hasPermission(String name);

    boolean hasPermission(Permission perm);

    boolean isPermissionSet(String name);

    boolean isOp();

    void setOp(boolean op);

    Server getServer();
}
