/*
 * Supplies an advancement data source with no entries for FakeAdvancementDataR4: the superclass
 * gets an empty stream through HolderLookup.a.a, and b returns the list made at construction,
 * which this class never fills.
 */
package me.meldaren.pvpmanager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.server.AdvancementDataWorld;

public final class EmptyAdvancementsR4 extends AdvancementDataWorld {

    private final ArrayList entries = new ArrayList<>();

    public EmptyAdvancementsR4() {
        super(HolderLookup.a.a(Stream.of()));
    }

    @Override
    public Collection b() {
        return entries;
    }

}
