// Stand-in for CraftBukkit's CraftPlayer (v1_21_R4): the v1_20_R1 stand-in under this version's package.
package org.bukkit.craftbukkit.v1_21_R4.entity;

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
