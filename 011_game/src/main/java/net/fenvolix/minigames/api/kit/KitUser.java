/*
 * Adds per-mode kit ownership to a user: each Mode has a set of owned KitData and one active Kit,
 * and the implementing class holds both maps. The default methods search those maps and convert
 * them to and from the JSON text of the kits column. serializeKits parses that text and replaces
 * both maps, and deserializeKits builds the text back from them. Parsing needs KitAPI to know the
 * kit ids already, because ids it cannot find are dropped.
 */
package net.fenvolix.minigames.api.kit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.game.Mode;

public interface KitUser {

    Map<Mode, Set<KitData>> getOwnedKits();

    void setOwnedKits(Map<Mode, Set<KitData>> ownedKits);

    Map<Mode, Kit> getActiveKit();

    void setActiveKit(Map<Mode, Kit> activeKit);

    default KitData getKitData(Kit kit, Mode mode) {
        // Returns null when the maps are unset, the mode has no set, or the kit is null; the maps
        // may be null, so every read checks first.
        Set<KitData> owned = getOwnedKits() == null ? null : getOwnedKits().get(mode);
        if (owned == null || kit == null) return null;
        for (KitData data : owned) {
            // Matches by id rather than by object, so another instance of the same kit still finds
            // its data; entries with a null kit are skipped.
            if (data.getKit() != null && data.getKit().getId() == kit.getId()) return data;
        }
        return null;
    }

    /**
     * The level of the kit the user owns in the mode (0 when not owned).
     */
    default int getKitLevel(Kit kit, Mode mode) {
        KitData data = getKitData(kit, mode);
        return data == null ? 0 : data.getLevel();
    }

    /**
     * The slots the user moved the kit's items to (item index to inventory slot); empty for the kit's own order.
     */
    default Map<Integer, Integer> getKitItemSlots(Kit kit, Mode mode) {
        KitData data = getKitData(kit, mode);
        // When data exists this is the stored map itself, so changes to it are kept; the new empty
        // map returned otherwise is not stored.
        return data == null || data.getItemSlots() == null ? new HashMap<>() : data.getItemSlots();
    }

    /**
     * Reads the kits column ({"SOLO":{"active":1,"owned":[{"id":1,"level":2,"slots":{"0":3}}]}}).
     */
    default void serializeKits(String data) {
        Map<Mode, Set<KitData>> owned = new HashMap<>();
        Map<Mode, Kit> active = new HashMap<>();

        if (data != null && !data.isEmpty()) {
            // Null or empty text skips parsing and leaves both maps empty; malformed text, or a
            // top level that is not an object, throws.
            JsonObject object = JsonParser.parseString(data).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Each key must be a GType constant name such as SOLO; any other key makes valueOf
                // throw IllegalArgumentException and stops the whole read.
                Mode mode = GType.valueOf(entry.getKey());
                JsonObject modeData = entry.getValue().getAsJsonObject();
                Set<KitData> kits = new HashSet<>();
                if (modeData.has("owned")) {
                    for (JsonElement element : modeData.getAsJsonArray("owned")) {
                        JsonObject kitData = element.getAsJsonObject();
                        Kit kit = API.getKitAPI().getKit(kitData.get("id").getAsInt());
                        // Ids KitAPI does not know are dropped, so the next write leaves them out
                        // of the column.
                        if (kit == null) continue;
                        Map<Integer, Integer> slots = new HashMap<>();
                        if (kitData.has("slots")) {
                            for (Map.Entry<String, JsonElement> slot : kitData.getAsJsonObject("slots").entrySet()) {
                                slots.put(Integer.parseInt(slot.getKey()), slot.getValue().getAsInt());
                            }
                        }
                        // A missing level reads as 1; slot keys must parse as integers or parseInt
                        // throws NumberFormatException.
                        kits.add(new KitData(kit, kitData.has("level") ? kitData.get("level").getAsInt() : 1, slots));
                    }
                }
                owned.put(mode, kits);
                if (modeData.has("active")) {
                    Kit kit = API.getKitAPI().getKit(modeData.get("active").getAsInt());
                    // An unknown active id leaves the mode with no active kit rather than storing
                    // null.
                    if (kit != null) active.put(mode, kit);
                }
            }
        }

        // Both maps are replaced even for null or empty text, so in-memory kits that are not in
        // the text are lost.
        setOwnedKits(owned);
        setActiveKit(active);
    }

    /**
     * Writes the kits column.
     */
    default String deserializeKits() {
        JsonObject object = new JsonObject();
        Set<Mode> modes = new HashSet<>();
        // Modes come from both maps, so a mode with only an active kit or only owned kits is still
        // written.
        if (getOwnedKits() != null) modes.addAll(getOwnedKits().keySet());
        if (getActiveKit() != null) modes.addAll(getActiveKit().keySet());

        for (Mode mode : modes) {
            JsonObject modeData = new JsonObject();
            JsonArray kits = new JsonArray();
            Set<KitData> owned = getOwnedKits() == null ? null : getOwnedKits().get(mode);
            if (owned != null) {
                for (KitData data : owned) {
                    JsonObject kitData = new JsonObject();
                    kitData.addProperty("id", data.getKit().getId());
                    kitData.addProperty("level", data.getLevel());
                    JsonObject slots = new JsonObject();
                    if (data.getItemSlots() != null) data.getItemSlots().forEach((k, v) -> slots.addProperty(String.valueOf(k), v));
                    kitData.add("slots", slots);
                    kits.add(kitData);
                }
            }
            modeData.add("owned", kits);
            Kit active = getActiveKit() == null ? null : getActiveKit().get(mode);
            if (active != null) modeData.addProperty("active", active.getId());
            // The key is mode.getName(), which for GType is the constant name that serializeKits
            // reads back. For example, SOLO owning kit 1 at level 2 with no moved slots, with kit
            // 1 active, gives {"SOLO":{"owned":[{"id":1,"level":2,"slots":{}}],"active":1}}.
            object.add(mode.getName(), modeData);
        }
        return object.toString();
    }
}
