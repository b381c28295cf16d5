// Stand-in for CraftBukkit's CraftPlayer (v1_12_R1): a Bukkit player with the server's player behind it (getHandle()), a joining
// client's or one that the server itself made (a plug-in's NPC, in no player list); a hurt goes through the internals first.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;

import net.minecraft.server.v1_12_R1.DamageSource;
import net.minecraft.server.v1_12_R1.EntityPlayer;

public class CraftPlayer extends Player implements standin.Hurts {
    private final EntityPlayer entity;

    public CraftPlayer(String name, UUID uniqueId, Location location) {
        super(name, uniqueId, location);
        this.entity = new EntityPlayer(this);
    }

    public CraftPlayer(EntityPlayer entity, Location location) {
        super(entity.getProfile().getName(), entity.getProfile().getId(), location);
        this.entity = entity;
    }

    public EntityPlayer getHandle() { return entity; }

    @Override
    public CraftServer getServer() { return (CraftServer) super.getServer(); }

    @Override
    public boolean takesHurt(org.bukkit.entity.Entity source, double amount) { return entity.damageEntity(new DamageSource(source), (float) amount); }
}
