/*
 * Keeps an in-memory registry of boxes keyed by integer id, filled through addBox and queried by
 * id or by subtype. A duplicate id is reported to Sentry and skipped, so the first box registered
 * under an id stays.
 */
package net.fenvolix.minigames.core.items.box;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import net.fenvolix.minigames.api.box.Box;
import net.fenvolix.minigames.api.box.BoxAPI;
import net.fenvolix.minigames.core.MinigameCore;

public class CoreBoxAPI implements BoxAPI {

    private final Map<Integer, Box> boxes;

    public CoreBoxAPI() {
        this.boxes = new HashMap<>();
    }

    @Override
    public List<Box> getBoxes() {
        // Returns a new list, so callers can change it without touching the registry.
        return new ArrayList<>(this.boxes.values());
    }

    @Override
    public Box getBox(int id) {
        return this.boxes.get(id);
    }

    @Override
    public <T extends Box> T getBox(int id, Class<T> type) {
        Box box = getBox(id);

        // Returns null both for an unknown id and for a box of a different type.
        if (box == null || !type.isInstance(box)) {
            return null;
        }

        return type.cast(box);
    }

    @Override
    public void addBox(Box... boxes) {
        for (Box box : boxes) {
            if (this.boxes.containsKey(box.getId())) {
                SentryEvent event = MinigameCore.getQuickEmptyCapture("Box already exists. Clashing on another box.");
                event.setExtra("box_id", box.getId());
                event.setExtra("box_class", box.getClass().getName());
                Sentry.captureEvent(event);
                continue;
            }

            this.boxes.put(box.getId(), box);
        }
    }

    @Override
    public <T extends Box> List<T> getBoxes(Class<T> type) {
        List<T> boxes = new ArrayList<>();

        for (Box box : getBoxes()) {
            // Boxes with id 0 are left out of typed listings but still appear in getBoxes() and
            // getBox(0).
            if (box.getId() == 0) continue;
            if (!type.isInstance(box)) continue;

            boxes.add(type.cast(box));
        }

        return boxes;
    }
}
