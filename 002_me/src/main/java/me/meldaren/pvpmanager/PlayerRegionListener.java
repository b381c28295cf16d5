package me.meldaren.pvpmanager;

/** A hook whose plug-in tracks the players' regions. */
public interface PlayerRegionListener {
}
