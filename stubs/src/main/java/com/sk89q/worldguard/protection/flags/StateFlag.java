// Stand-in for WorldGuard's StateFlag: a region flag that is allowed or denied.
package com.sk89q.worldguard.protection.flags;

public class StateFlag {
    public enum State { ALLOW, DENY }

    private final String name;
    private final boolean def;

    public StateFlag(String name, boolean def) {
        this.name = name;
        this.def = def;
    }

    public String getName() { return name; }

    /** The state when no region sets the flag. */
    public boolean getDefault() { return def; }

    @Override
    public String toString() { return name; }
}
