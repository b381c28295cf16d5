// Stand-in for WorldGuard's session Handler: told of each move of its player across region borders; returning false
// from onCrossBoundary refuses the move. A Factory makes one handler per player's session.
package com.sk89q.worldguard.session.handler;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.session.MoveType;
import com.sk89q.worldguard.session.Session;

import java.util.Set;

public abstract class Handler {
    private final Session session;

    protected Handler(Session session) {
        this.session = session;
    }

    public Session getSession() { return session; }

    public boolean onCrossBoundary(LocalPlayer player, Location from, Location to, ApplicableRegionSet toSet,
                                   Set<ProtectedRegion> entered, Set<ProtectedRegion> exited, MoveType moveType) {
        return true;
    }

    public abstract static class Factory<T extends Handler> {
        public abstract T create(Session session);
    }
}
