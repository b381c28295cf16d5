// Stand-in for CraftBukkit's CraftEntity (v1_8_R3): a Bukkit entity with the server's entity behind it. (On a real
// server a class; here an interface, so that the stand-in's entity classes can have it.)
package org.bukkit.craftbukkit.v1_8_R3.entity;

public interface CraftEntity {
    net.minecraft.server.v1_8_R3.Entity getHandle();
}
