// Stand-in for the server internals of 1.20.5 and later (Spigot names): the server's advancements; b() all of them (none here).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.core.HolderLookup;

public class AdvancementDataWorld {
    private final HolderLookup.a registries;

    public AdvancementDataWorld(HolderLookup.a registries) {
        this.registries = registries;
    }

    public Collection b() { return new ArrayList<>(); }
}
