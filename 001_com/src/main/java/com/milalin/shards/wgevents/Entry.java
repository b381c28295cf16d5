/*
 * Turns WorldGuard region boundary crossings into a chain of Bukkit events for the crossing
 * player. WorldGuard calls onCrossBoundary with the sets of entered and exited regions, and the
 * handler fires events in a fixed order: one combined change event, one for all entered regions,
 * one for all exited regions, then one per entered region and one per exited region. The first
 * cancelled event stops the chain, and the false result tells WorldGuard to deny the move. The
 * nested Factory is what WorldGuard uses to build one handler per player session.
 */
package com.milalin.shards.wgevents;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.session.MoveType;
import com.sk89q.worldguard.session.Session;
import com.sk89q.worldguard.session.handler.Handler;
import com.milalin.shards.wgevents.events.RegionEnteredEvent;
import com.milalin.shards.wgevents.events.RegionLeftEvent;
import com.milalin.shards.wgevents.events.RegionsChangedEvent;
import com.milalin.shards.wgevents.events.RegionsEnteredEvent;
import com.milalin.shards.wgevents.events.RegionsLeftEvent;

import java.util.Iterator;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;

public class Entry extends Handler implements Listener {

    public static final Factory factory = new Factory();

    public Entry(final Session session) {
        super(session);
        pm = Bukkit.getPluginManager();
    }
    /**
     * Set once in the constructor, so each handler caches the server's plugin manager for all its
     * event calls.
     */
    public final PluginManager pm;

    @Override
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public boolean onCrossBoundary(LocalPlayer player, Location from, Location to, ApplicableRegionSet toSet, Set<ProtectedRegion> entered, Set<ProtectedRegion> exited, MoveType moveType) {
        // The combined event goes first, so cancelling it suppresses every later event for this
        // crossing.
        RegionsChangedEvent changedEvent = new RegionsChangedEvent(player.getUniqueId(), exited, entered, 1834880483);
        pm.callEvent(changedEvent);
        // Cancellation is checked straight after each call, so listeners on later events never see
        // a move that was already denied.
        if (changedEvent.isCancelled()) {
            return false;
        }

        //----- multiple events
        RegionsEnteredEvent enteredEvent = new RegionsEnteredEvent(player.getUniqueId(), entered, 1296099728);
        pm.callEvent(enteredEvent);
        if (enteredEvent.isCancelled()) {
            return false;
        }

        //do exit event
        RegionsLeftEvent exitEvent = new RegionsLeftEvent(player.getUniqueId(), exited, 1786622944);
        pm.callEvent(exitEvent);
        if (exitEvent.isCancelled()) {
            return false;
        }

        //----- per enter
        Iterator<ProtectedRegion> i = entered.iterator();
        // With no entered regions the loop does nothing, although the aggregate entered event
        // above was still fired with the empty set.
        while(i.hasNext()){
            ProtectedRegion region = i.next();
            RegionEnteredEvent regionEntered = new RegionEnteredEvent(player.getUniqueId(), region, 103555336);
            pm.callEvent(regionEntered);
            if (regionEntered.isCancelled()) {
                return false;
            }
        }

        //----- per exit
        Iterator<ProtectedRegion> j = exited.iterator();
        while(j.hasNext()){
            ProtectedRegion region = j.next();
            RegionLeftEvent regionLeft = new RegionLeftEvent(player.getUniqueId(), region, 324764035);
            pm.callEvent(regionLeft);
            if (regionLeft.isCancelled()) {
                return false;
            }
        }

        // Reached only when no event was cancelled, which lets the move go ahead.
        return true;
    }

    public static class Factory extends Handler.Factory<Entry> {

        public Factory(){
            super();
        }

        public Entry create(final Session session, final int seed) {
            return new Entry(session);
        }

        @Override
        public Entry create(Session session) {
            // Delegates to the two-argument create, which builds the handler from the session
            // alone.
            return create(session, Integer.parseInt("640790417"));
        }
    }

}
