// Stand-in for WorldGuard's Session: one player's handlers, one from each registered factory, asked about each move.
package com.sk89q.worldguard.session;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.session.handler.Handler;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Session {
    private final SessionManager manager;
    private final Map<Handler.Factory<?>, Handler> handlers = new LinkedHashMap<>();
    /** The regions where the player joined or his last allowed move ended: a region made around him is entered on his next move. */
    private Set<ProtectedRegion> last;

    Session(SessionManager manager) {
        this.manager = manager;
    }

    /** The player joins at the place. */
    public void initialize(Location at) {
        last = new LinkedHashSet<>(WorldGuard.getInstance().getPlatform().getRegionContainer().getApplicableRegions(at));
    }

    /**
     * Tells every handler of the regions the move from one place to the other enters and leaves; false when one of
     * them refuses it (the later ones are then not asked).
     */
    public boolean testMoveTo(LocalPlayer player, Location from, Location to, MoveType moveType) {
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        Collection<ProtectedRegion> before = last != null ? last : container.getApplicableRegions(from);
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
        last = new LinkedHashSet<>(after);
        return true;
    }
}
