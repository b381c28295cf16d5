// Stand-in for the Bukkit API's ConsoleCommandSender: the server console, which has every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.permissions.Permission;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        if (message != null) getServer().print("[to CONSOLE] " + message);
    }

    @Override
    public String getName() { return "CONSOLE"; }

    /**
     * Grants every name; in Bukkit even the console fails a permission whose default is false.
     */
    @Override
    public boolean hasPermission(String name) { return true; }

    @Override
    public boolean hasPermission(Permission perm) { return true; }

    @Override
    public boolean isPermissionSet(String name) { return true; }

    @Override
    public boolean isOp() { return true; }

    @Override
    public void setOp(boolean op) {
    }

    @Override
    public Server getServer() { return Bukkit.getServer(); }
}
