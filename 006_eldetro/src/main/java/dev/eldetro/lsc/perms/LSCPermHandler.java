/*
 * Maps LSCPerm constants to dotted permission node strings, with admin actions under lsc.admin and
 * player actions under lsc.user. The map stays empty until loadPerms fills it, and getPermMap then
 * hands that same map to callers.
 */
package dev.eldetro.lsc.perms;

import java.util.HashMap;

public class LSCPermHandler {
    /**
     * Keyed by enum constant, and put replaces any earlier value, so each constant holds only one
     * node string.
     */
    private HashMap<LSCPerm, String> permMap = new HashMap<>();

    /**
     * Calling this again rewrites the same pairs and leaves the map as it was.
     */
    public void loadPerms() {
        permMap.put(LSCPerm.ADMIN, "lsc.admin");
        permMap.put(LSCPerm.ADMIN_RELOAD, "lsc.admin.reload");

        permMap.put(LSCPerm.ADMIN_SET, "lsc.admin.set");
        permMap.put(LSCPerm.ADMIN_SETMAX, "lsc.admin.setmax");
        permMap.put(LSCPerm.ADMIN_ADDMAX, "lsc.admin.addmax");
        permMap.put(LSCPerm.ADMIN_REMMAX, "lsc.admin.remmax");

        permMap.put(LSCPerm.ADMIN_ADD, "lsc.admin.add");
        permMap.put(LSCPerm.ADMIN_REMOVE, "lsc.admin.remove");

        permMap.put(LSCPerm.ADMIN_ELIMINATE, "lsc.admin.eliminate");
        permMap.put(LSCPerm.ADMIN_REVIVE, "lsc.admin.revive");

        permMap.put(LSCPerm.ADMIN_DEBUGINFO, "lsc.admin.debuginfo");
        permMap.put(LSCPerm.ADMIN_VERSION, "lsc.admin.version");

        permMap.put(LSCPerm.ADMIN_GIVEITEM, "lsc.admin.giveitem");

        permMap.put(LSCPerm.ADMIN_STATUS, "lsc.admin.status");
        permMap.put(LSCPerm.ADMIN_TOGGLEREVIVES, "lsc.admin.togglerevives");
        permMap.put(LSCPerm.ADMIN_MANUALKILL, "lsc.admin.manualkill");

        permMap.put(LSCPerm.ADMIN_SEARCH, "lsc.admin.search");

        // Item use nodes sit under lsc.user.use; the cooldown bypass nodes below repeat those
        // names under lsc.user.cooldowns.
        permMap.put(LSCPerm.USER_CONSUME_HEART, "lsc.user.use.hearts");
        permMap.put(LSCPerm.USER_CONSUME_EFFECTHEART, "lsc.user.use.effecthearts");
        permMap.put(LSCPerm.USER_CONSUME_BEACON, "lsc.user.use.beacons");

        permMap.put(LSCPerm.USER_COMMAND_BEACONBIND, "lsc.user.command.beaconbind");
        permMap.put(LSCPerm.USER_COMMAND_REVIVE, "lsc.user.command.revive");
        permMap.put(LSCPerm.USER_COMMAND_CHECK, "lsc.user.command.check");

        permMap.put(LSCPerm.USER_CDBYPASS_HEARTS, "lsc.user.cooldowns.use.hearts");
        permMap.put(LSCPerm.USER_CDBYPASS_EFFECTHEARTS, "lsc.user.cooldowns.use.effecthearts");
        permMap.put(LSCPerm.USER_CDBYPASS_BEACONS, "lsc.user.cooldowns.use.beacons");
        permMap.put(LSCPerm.USER_CDBYPASS_PLAYERREVIVECOMMAND, "lsc.user.cooldowns.command.revive");
    }

    /**
     * Hands back the live field, not a copy, so a caller's changes reach every later caller.
     */
    public HashMap<LSCPerm, String> getPermMap() {
        return permMap;
    }
}
