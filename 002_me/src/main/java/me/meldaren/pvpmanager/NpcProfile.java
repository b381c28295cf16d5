package me.meldaren.pvpmanager;

/** The profile data of an NpcDefinition. */
public final class NpcProfile {
}
