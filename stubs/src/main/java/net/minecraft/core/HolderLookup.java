// Stand-in for the server internals of 1.20.5 and later (Spigot names): lookups of registered things; a.a(stream) one over the
// given registries.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public interface HolderLookup {

    class a {
        private final List<Object> registries;

        private a(List<Object> registries) {
            this.registries = registries;
        }

        public static a a(Stream<?> registries) { return new a(registries.collect(Collectors.toList())); }
    }
}
