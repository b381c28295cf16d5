package me.meldaren.pvpmanager;

/** What a combat NPC with a player-list entry stands in for (handed to NmsAdapter.createHook). */
public interface HookOwner extends TrackerOwner {
}
