/*
 * Keeps one private-game setting holding the drop speed multiplier for one generator currency,
 * changed by inventory clicks. onClick steps the value by 0.25, or by 1.0 on a shift click, up on
 * a left click and down otherwise. It keeps the value between 0.25 and 5.0. It stores and
 * broadcasts the new value but applies nothing to the generators itself. Subclasses give the
 * currency name, the colour and the icon material.
 */
package net.syneren.minigames.bedwars.common.settings;

import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;

/**
 * How fast one generator currency drops in a private game: the drop time is divided by this value (1.0 is normal).
 */
public abstract class AbstractGeneratorSetting extends PrivateGameSetting<Number> {

    private final String name;
    private final String color;

    public AbstractGeneratorSetting(String name, String color) {
        // The key is built from the name, so "Diamond" gives "diamond-generator-speed".
        super(name.toLowerCase() + "-generator-speed");
        this.name = name;
        this.color = color;
    }

    public abstract Material getMaterial();

    @Override
    public void onClick(User user, ClickType clickType) {
        double amount = clickType.isShiftClick() ? 1.0 : 0.25;
        // Example: at 1.0, a shift right click gives 0.0, which is below 0.25, so the click is
        // refused. Steps of 0.25 and 1.0 are exact in binary, so repeated clicks land exactly on
        // the bounds.
        double after = clickType.isLeftClick() ? getValue().doubleValue() + amount : getValue().doubleValue() - amount;

        if (after < 0.25 || after > 5.0) {
            user.playSound(Sound.ENDERMAN_TELEPORT);
            return;
        }

        // The declared type is Number, so every read goes through doubleValue() instead of
        // assuming a Double.
        this.setValue(after);
        user.playSound(Sound.ORB_PICKUP);
        MinigameCore.getGameEngine().broadcast(color + name + " Generator speed &7has been set to &f" + getValueDisplay() + "&7.");
    }

    @Override
    public Number getDefaultValue() {
        return 1.0;
    }

    @Override
    public String getValueDisplay() {
        // The cast truncates, so 1.25 shows as 125% and 0.25 shows as 25%.
        return ((int) (getValue().doubleValue() * 100)) + "%";
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(getMaterial())
                .setName(MinigameCore.getServerType().getMainColor() + "&l" + name + " Generator Speed")
                .addLoreLines(
                        "",
                        "&7Change how fast the " + color + name,
                        "&7generators drop.",
                        "",
                        " " + (MinigameCore.getServerType() == ServerType.FENVOLIX ? "&8▪" : "&b◆") + " &7Current modifier: &e" + getValueDisplay(),
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lLeft Click&a here to increase by 25%" : "&a► Left Click to increase by 25%",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&c&lRight Click&c here to decrease by 25%" : "&c► Right Click to decrease by 25%",
                        "&7&oOr shift click to modify by 100%"
                );
    }
}
