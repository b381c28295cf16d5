// Stand-in for the 1.8 server's entity registry (v1_8_R3): class by name (c), name by class (d), class by id (e), id by
// class (f), id by name (g); plug-ins put custom entity classes in by reflection.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class EntityTypes {
    private static final Map<String, Class<? extends Entity>> c = new HashMap<>();
    private static final Map<Class<? extends Entity>, String> d = new HashMap<>();
    private static final Map<Integer, Class<? extends Entity>> e = new HashMap<>();
    private static final Map<Class<? extends Entity>, Integer> f = new HashMap<>();
    private static final Map<String, Integer> g = new HashMap<>();

    static {
        register(EntityWither.class, "WitherBoss", 64);
        register(EntityEnderDragon.class, "EnderDragon", 63);
    }

    private static void register(Class<? extends Entity> clazz, String name, int id) {
        c.put(name, clazz);
        d.put(clazz, name);
        e.put(id, clazz);
        f.put(clazz, id);
        g.put(name, id);
    }

    public static Class<? extends Entity> getClassByName(String name) { return c.get(name); }

    public static Class<? extends Entity> getClassById(int id) { return e.get(id); }
}
