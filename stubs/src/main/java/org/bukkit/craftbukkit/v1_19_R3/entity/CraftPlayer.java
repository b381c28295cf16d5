// Stand-in for CraftBukkit's CraftPlayer (v1_19_R3): the v1_20_R1 stand-in under this version's package.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import java.util.UUID;

import org.bukkit.Location;

import net.minecraft.server.level.EntityPlayer;

public class CraftPlayer extends org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer {

    public CraftPlayer(String name, UUID uniqueId, Location location) {
        super(name, uniqueId, location);
    }

    public CraftPlayer(EntityPlayer entity, Location location) {
        super(entity, location);
    }
}
