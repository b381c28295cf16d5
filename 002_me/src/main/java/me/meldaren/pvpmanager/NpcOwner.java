package me.meldaren.pvpmanager;

/** The owner of a combat NPC as the 1.9 NPC reads it back. */
public interface NpcOwner {
}
