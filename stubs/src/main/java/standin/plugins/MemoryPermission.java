// Stand-in for the permissions plug-in behind Vault, keeping nothing on disk: an online player has what the server
// gives them (set with the `perm` verb), a player who is not online the default that a plug-in declared, else
// operators have it.
package standin.plugins;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class MemoryPermission extends Permission {
    @Override
    public boolean playerHas(String world, OfflinePlayer player, String permission) {
        Player online = player.getPlayer();
        if (online != null) return online.hasPermission(permission);
        org.bukkit.permissions.Permission declared = Bukkit.getPluginManager().getPermission(permission);
        return declared != null ? declared.getDefault().getValue(player.isOp()) : player.isOp();
    }
}
