// Stand-in for LibsDisguises' DisguiseAPI: whether an entity is disguised, and taking the disguise off
// (standin.plugins.LibsDisguisesPlugin keeps them).
package me.libraryaddict.disguise;

import org.bukkit.entity.Entity;

import standin.plugins.LibsDisguisesPlugin;

public final class DisguiseAPI {
    /** The entity id a player's own disguise is shown to themselves under (one no entity gets). */
    private static final int SELF_DISGUISE_ID = Integer.MAX_VALUE - 1;

    private DisguiseAPI() {
    }

    public static int getSelfDisguiseId() { return SELF_DISGUISE_ID; }

    public static boolean isDisguised(Entity entity) { return LibsDisguisesPlugin.instance().disguises().containsKey(entity.getUniqueId()); }

    public static void undisguiseToAll(Entity entity) { LibsDisguisesPlugin.instance().disguises().remove(entity.getUniqueId()); }
}
