// Stand-in for WorldGuard's Session: one player's handlers, one from each registered factory, asked about each move.
package com.sk89q.worldguard.session;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.session.handler.Handler;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Session {
    private final SessionManager manager;
    private final Map<Handler.Factory<?>, Handler> handlers = new LinkedHashMap<>();

    Session(SessionManager manager) {
        this.manager = manager;
    }

    /**
     * Tells every handler of the regions the move from one place to the other enters and leaves; false when one of
     * them refuses it (the later ones are then not asked).
     */
    public boolean testMoveTo(LocalPlayer player, Location from, Location to, MoveType moveType) {
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        List<ProtectedRegion> before = container.getApplicableRegions(from);
        List<ProtectedRegion> after = container.getApplicableRegions(to);
        Set<ProtectedRegion> entered = new LinkedHashSet<>(after);
        entered.removeAll(before);
        Set<ProtectedRegion> exited = new LinkedHashSet<>(before);
        exited.removeAll(after);
        if (entered.isEmpty() && exited.isEmpty()) return true;
        handlers.keySet().retainAll(manager.factories());
        for (Handler.Factory<?> factory : manager.factories()) {
            Handler handler = handlers.computeIfAbsent(factory, f -> f.create(this));
            if (!handler.onCrossBoundary(player, from, to, new ApplicableRegionSet(after), entered, exited, moveType)) return false;
        }
        return true;
    }
}
