package me.meldaren.pvpmanager;

/** An entry handed to NmsAdapter.updateHooks: one NPC. */
public interface HookEntry {
}
