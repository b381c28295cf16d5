// Stand-in for CraftBukkit's CraftWorld (v1_19_R3): the v1_20_R1 stand-in under this version's package.
package org.bukkit.craftbukkit.v1_19_R3;

public class CraftWorld extends org.bukkit.craftbukkit.v1_20_R1.CraftWorld {

    public CraftWorld(String name, Environment environment) {
        super(name, environment);
    }
}
