package me.meldaren.pvpmanager;

/** What a combat NPC stands in for (handed to NmsAdapter.createTracker). */
public interface TrackerOwner {
}
