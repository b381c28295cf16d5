// Stand-in for CraftBukkit's CraftPlayer (v1_20_R1): a Bukkit player with the server's player behind it (getHandle()),
// a joining client's or one that the server itself made (a plug-in's NPC, in no player list).
package org.bukkit.craftbukkit.v1_20_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import net.minecraft.server.level.EntityPlayer;

public class CraftPlayer extends Player {
    private final EntityPlayer entity;

    public CraftPlayer(String name, UUID uniqueId, Location location) {
        super(name, uniqueId, location);
        this.entity = new EntityPlayer(this);
    }

    public CraftPlayer(EntityPlayer entity, Location location) {
        super(entity.fM().getName(), entity.fM().getId(), location);
        this.entity = entity;
    }

    @Override
    public EntityPlayer getHandle() { return entity; }
}
