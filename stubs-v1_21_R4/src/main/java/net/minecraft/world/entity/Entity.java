// Stand-in for the server internals of 1.21.5 (v1_21_R4): an entity, as the one of stubs but for ar(), which is its synchronised
// data in 1.21.5 and its id in 1.21.3/4.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.DataWatcher;

public abstract class Entity extends standin.NmsEntity {

    /** Its synchronised data (1.21.5). */
    public DataWatcher ar() { return au(); }
}
