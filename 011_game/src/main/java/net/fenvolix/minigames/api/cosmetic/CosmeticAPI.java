/*
 * Looks in-game cosmetics up by id through the manager that MinigameCore holds, and returns null
 * when no manager is set.
 */
package net.fenvolix.minigames.api.cosmetic;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.ingamecosmetics.IngameCosmeticsManager;

/**
 * In-game cosmetics by id: those the game's cosmetics manager registered.
 */
public class CosmeticAPI {

    public Object getIngameCosmeticById(int id) {
        // The manager is fetched on every call, so one set later is still found.
        IngameCosmeticsManager manager = MinigameCore.getIngameCosmeticsManager();
        return manager == null ? null : manager.getById(id);
    }

    public <T> T getIngameCosmeticById(int id, Class<T> type) {
        IngameCosmeticsManager manager = MinigameCore.getIngameCosmeticsManager();
        return manager == null ? null : manager.getById(id, type);
    }
}
