/*
 * Keeps registered settings by key in registration order, offers lookups by key or by setting
 * class, and resets every setting to its default.
 */
package net.fenvolix.minigames.api.game.privategame;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The private-game settings a game registers, found by class or by key.
 */
public class PrivateGameAPI {

    private final Map<String, PrivateGameSetting<?>> settings = new LinkedHashMap<>();

    /**
     * A key registered again replaces the earlier setting but keeps the position where that key
     * was first registered.
     */
    public void registerSetting(PrivateGameSetting<?>... settings) {
        for (PrivateGameSetting<?> setting : settings) {
            this.settings.put(setting.getKey(), setting);
        }
    }

    /**
     * Returns the first setting in registration order that is an instance of the class, subclasses
     * included, or null when none matches.
     */
    public <T extends PrivateGameSetting<?>> T getSetting(Class<T> type) {
        for (PrivateGameSetting<?> setting : settings.values()) {
            if (type.isInstance(setting)) return type.cast(setting);
        }
        return null;
    }

    public PrivateGameSetting<?> getSetting(String key) {
        return settings.get(key);
    }

    public Collection<PrivateGameSetting<?>> getSettings() {
        return settings.values();
    }

    public void resetSettings() {
        settings.values().forEach(PrivateGameSetting::reset);
    }
}
