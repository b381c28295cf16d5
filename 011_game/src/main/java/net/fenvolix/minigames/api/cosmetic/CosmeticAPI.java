package net.fenvolix.minigames.api.cosmetic;

import java.util.HashMap;
import java.util.Map;

/**
 * In-game cosmetics by id.
 */
public class CosmeticAPI {

    private final Map<Integer, Object> cosmetics = new HashMap<>();

    public void registerIngameCosmetic(int id, Object cosmetic) {
        cosmetics.put(id, cosmetic);
    }

    public Object getIngameCosmeticById(int id) {
        return cosmetics.get(id);
    }

    public <T> T getIngameCosmeticById(int id, Class<T> type) {
        Object cosmetic = cosmetics.get(id);
        return type.isInstance(cosmetic) ? type.cast(cosmetic) : null;
    }
}
