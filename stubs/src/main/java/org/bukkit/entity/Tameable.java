// Stand-in for the Bukkit API interface of that name: an animal a player can tame.
package org.bukkit.entity;

public interface Tameable {
    boolean isTamed();

    void setTamed(boolean tame);

    AnimalTamer getOwner();

    void setOwner(AnimalTamer tamer);
}
