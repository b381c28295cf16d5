package net.fenvolix.minigames.api.game.privategame;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.event.inventory.ClickType;

/**
 * One setting a private game's owner can change; it starts at its default value.
 */
public abstract class PrivateGameSetting<T> {

    private final String key;
    private T value;

    public PrivateGameSetting(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract void onClick(User user, ClickType clickType);

    public abstract T getDefaultValue();

    public abstract ItemBuilder getIcon();

    public T getValue() {
        if (value == null) value = getDefaultValue();
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getValueDisplay() {
        return String.valueOf(getValue());
    }

    /**
     * What the setting does to a player in the game (nothing, unless the setting acts on players).
     */
    public void applyTo(GameUser user) {
    }

    public void reset() {
        this.value = getDefaultValue();
    }
}
