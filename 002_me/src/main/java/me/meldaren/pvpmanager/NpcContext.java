package me.meldaren.pvpmanager;

/** The owner of a combat NPC as the NPC reads it back (getOwner). */
public interface NpcContext {
}
