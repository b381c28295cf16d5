// Stand-in for Vault's Permission service: what the plug-ins call on the permissions provider that is registered with
// the ServicesManager (the stand-in Vault registers standin.plugins.MemoryPermission).
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;

public abstract class Permission {
    /** Whether the player, online or not, has the permission (world null: any world). */
    public abstract boolean playerHas(String world, OfflinePlayer player, String permission);
}
