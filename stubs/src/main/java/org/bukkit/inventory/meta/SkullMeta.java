// Stand-in for the Bukkit API's SkullMeta: the meta of a player head (standin.ItemMetaImpl implements it).
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {
    boolean hasOwner();

    OfflinePlayer getOwningPlayer();

    boolean setOwningPlayer(OfflinePlayer owner);

    /** The owner by name (the server's offline player of that name). */
    boolean setOwner(String owner);

    /** Paper: the head's profile (its skin). */
    com.destroystokyo.paper.profile.PlayerProfile getPlayerProfile();

    void setPlayerProfile(com.destroystokyo.paper.profile.PlayerProfile profile);
}
