package net.fenvolix.minigames.core.utils;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.EntityTypes;

public class EntityManager {

    /**
     * Makes the server use the class for the entity name and id (custom entities in place of the server's own): the
     * server's entity tables (class by name and id, name and id by class) are set by reflection.
     */
    @SuppressWarnings("unchecked")
    public static void registerEntity(String name, int id, Class<? extends Entity> customClass) {
        try {
            for (String table : new String[] {"c", "d", "e", "f", "g"}) {
                Field field = EntityTypes.class.getDeclaredField(table);
                field.setAccessible(true);
                Map<Object, Object> map = (Map<Object, Object>) field.get(null);
                switch (table) {
                    case "c": map.put(name, customClass); break;
                    case "d": map.put(customClass, name); break;
                    case "e": map.put(id, customClass); break;
                    case "f": map.put(customClass, id); break;
                    default: map.put(name, id); break;
                }
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
