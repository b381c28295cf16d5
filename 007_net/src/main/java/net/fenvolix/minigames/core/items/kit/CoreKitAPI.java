/*
 * Keeps an in-memory registry of kits keyed by integer id, filled through addKit and read by id,
 * by subtype or as a whole collection. A duplicate id is reported to Sentry and the later kit is
 * dropped, so the first kit registered under an id stays.
 */
package net.fenvolix.minigames.core.items.kit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import net.fenvolix.minigames.api.data.Identifiable;
import net.fenvolix.minigames.api.kit.Kit;
import net.fenvolix.minigames.api.kit.KitAPI;
import net.fenvolix.minigames.core.MinigameCore;

public class CoreKitAPI implements KitAPI {

    private final Map<Integer, Kit> kits;

    public CoreKitAPI() {
        this.kits = new HashMap<>();
    }

    @Override
    public Kit getKit(int id) {
        return this.kits.get(id);
    }

    @Override
    public <T extends Kit> T getKit(int id, Class<T> type) {
        Kit kit = getKit(id);

        // Unlike the untyped lookup, a missing id or a kit of the wrong type throws
        // NullPointerException instead of returning null.
        if (kit == null || !type.isInstance(kit)) {
            throw new NullPointerException("No skywars kit found with id '" + id + "'");
        }

        return type.cast(kit);
    }

    @Override
    public void addKit(Kit... kits) {
        for (Kit kit : kits) {
            if (this.kits.containsKey(kit.getId())) {
                SentryEvent event = MinigameCore.getQuickEmptyCapture("Kit already exists. Clashing on another kit.");
                event.setExtra("kit_id", kit.getId());
                event.setExtra("kit_class", kit.getClass().getName());
                Sentry.captureEvent(event);
                continue;
            }

            this.kits.put(kit.getId(), kit);
        }
    }

    @Override
    public <T extends Kit> List<T> getKits(Class<T> type) {
        List<T> kits = new ArrayList<>();

        for (Kit value : getKits()) {
            if (type.isInstance(value)) {
                T kit = type.cast(value);
                kits.add(kit);
            }
        }

        // Sorting by id gives callers a fixed order, since HashMap iteration order is not defined;
        // kits with ids 3, 1, 2 come back as 1, 2, 3.
        kits.sort(Comparator.comparingInt(Identifiable::getId));

        return kits;
    }

    @Override
    public Collection<Kit> getKits() {
        // This is the map's live values view, not a copy, so kits added later through addKit show
        // up in it.
        return this.kits.values();
    }
}
