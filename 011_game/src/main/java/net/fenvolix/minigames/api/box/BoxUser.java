/*
 * Keeps each user's owned boxes and active box per game mode, with default methods around the two
 * maps. getAvailableBoxes filters the boxes owned in the mode the core service reports as current.
 * serializeBoxes parses the stored JSON text and rebuilds both maps through the box registry.
 * deserializeBoxes writes the maps back out in the same shape.
 */
package net.fenvolix.minigames.api.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.game.Mode;

public interface BoxUser {

    Map<Mode, Set<Box>> getOwnedBoxes();

    void setOwnedBoxes(Map<Mode, Set<Box>> ownedBoxes);

    Map<Mode, Box> getActiveBox();

    void setActiveBox(Map<Mode, Box> activeBox);

    default Box getActiveBox(Mode mode) {
        // A null map gives null here rather than an error.
        return getActiveBox() == null ? null : getActiveBox().get(mode);
    }

    /**
     * The boxes of the current mode the user owns that are of the type, leaving out those the filter matches.
     */
    default <T extends Box> List<T> getAvailableBoxes(Class<T> type, Predicate<T> excluded) {
        List<T> boxes = new ArrayList<>();
        // The mode comes from API.getCoreAPI(), so the core service must be set before this is
        // called.
        Set<Box> owned = getOwnedBoxes() == null ? null : getOwnedBoxes().get(API.getCoreAPI().getMode());
        if (owned == null) return boxes;

        for (Box box : owned) {
            // isInstance drops boxes of other subclasses before the cast, so the filter only sees
            // values of type T.
            if (type.isInstance(box) && !excluded.test(type.cast(box))) boxes.add(type.cast(box));
        }
        return boxes;
    }

    /**
     * Reads the boxes column ({"SOLO":{"active":1,"owned":[1,2]}}).
     */
    default void serializeBoxes(String data) {
        Map<Mode, Set<Box>> owned = new HashMap<>();
        Map<Mode, Box> active = new HashMap<>();

        // Null or empty data leaves both maps empty, not null.
        if (data != null && !data.isEmpty()) {
            JsonObject object = JsonParser.parseString(data).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Keys must be GType constant names; for an unknown name valueOf throws and
                // nothing is set.
                Mode mode = GType.valueOf(entry.getKey());
                JsonObject modeData = entry.getValue().getAsJsonObject();
                Set<Box> boxes = new HashSet<>();
                if (modeData.has("owned")) {
                    for (JsonElement id : modeData.getAsJsonArray("owned")) {
                        // Ids the box registry does not know are skipped, so they are gone from
                        // the column after the next write.
                        Box box = API.getBoxAPI().getBox(id.getAsInt());
                        if (box != null) boxes.add(box);
                    }
                }
                // A mode without an owned array still gets an empty set.
                owned.put(mode, boxes);
                if (modeData.has("active")) {
                    Box box = API.getBoxAPI().getBox(modeData.get("active").getAsInt());
                    if (box != null) active.put(mode, box);
                }
            }
        }

        // Both maps are replaced, not merged, so their earlier contents are lost.
        setOwnedBoxes(owned);
        setActiveBox(active);
    }

    /**
     * Writes the boxes column.
     */
    default String deserializeBoxes() {
        JsonObject object = new JsonObject();
        // Modes come from both maps, so a mode with only an active box still gets an entry with an
        // empty owned array.
        Set<Mode> modes = new HashSet<>();
        if (getOwnedBoxes() != null) modes.addAll(getOwnedBoxes().keySet());
        if (getActiveBox() != null) modes.addAll(getActiveBox().keySet());

        for (Mode mode : modes) {
            JsonObject modeData = new JsonObject();
            JsonArray ids = new JsonArray();
            Set<Box> boxes = getOwnedBoxes() == null ? null : getOwnedBoxes().get(mode);
            if (boxes != null) boxes.forEach(box -> ids.add(box.getId()));
            modeData.add("owned", ids);
            Box active = getActiveBox(mode);
            if (active != null) modeData.addProperty("active", active.getId());
            // Written under mode.getName() but read back through GType.valueOf, so the two must
            // match for a round trip.
            object.add(mode.getName(), modeData);
        }
        return object.toString();
    }
}
