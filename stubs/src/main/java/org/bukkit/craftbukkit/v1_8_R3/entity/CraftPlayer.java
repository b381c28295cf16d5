// Stand-in for CraftBukkit's CraftPlayer (v1_8_R3): a Bukkit player with the server's player behind it.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player implements CraftEntity {
    private final EntityPlayer entity = new EntityPlayer(this);

    public CraftPlayer(String name, UUID uniqueId, Location location) {
        super(name, uniqueId, location);
    }

    @Override
    public EntityPlayer getHandle() { return entity; }
}
