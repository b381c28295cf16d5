// Stand-in for CraftBukkit's CraftPlayer (v1_8_R3): a Bukkit player with the server's player behind it.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player implements CraftEntity, standin.Hurts {
    private final EntityPlayer entity;

    public CraftPlayer(String name, UUID uniqueId, Location location) {
        super(name, uniqueId, location);
        this.entity = new EntityPlayer(this);
    }

    /** The Bukkit side of a player the server itself made (a plug-in's NPC, in no player list). */
    public CraftPlayer(EntityPlayer entity, Location location) {
        super(entity.getProfile().getName(), entity.getProfile().getId(), location);
        this.entity = entity;
    }

    /** A hurt goes through the internals first (they may refuse it). */
    @Override
    public boolean takesHurt(org.bukkit.entity.Entity source, double amount) {
        return entity.damageEntity(new net.minecraft.server.v1_8_R3.DamageSource(source), (float) amount);
    }

    @Override
    public EntityPlayer getHandle() { return entity; }
}
