// Stand-in for the Bukkit API enum of that name.
package org.bukkit.permissions;

public enum PermissionDefault {
    TRUE, FALSE, OP, NOT_OP;

    public boolean getValue(boolean op) {
        switch (this) {
            case TRUE: return true;
            case FALSE: return false;
            case OP: return op;
            default: return !op;
        }
    }

    public static PermissionDefault getByName(String name) {
        switch (name.toLowerCase().replaceAll("[^a-z!]", "")) {
            // Unlike Bukkit, whose lookup gives null for them, this stub also takes "t" and "f".
            case "t": case "true": return TRUE;
            case "f": case "false": return FALSE;
            case "op": case "isop": case "operator": case "isoperator": case "admin": case "isadmin": return OP;
            case "!op": case "notop": case "!operator": case "notoperator": case "!admin": case "notadmin": return NOT_OP;
            default: return null;
        }
    }
}
