/*
 * An integer private-game setting under the key chest-refill-time that holds the seconds between
 * chest refills. Its default of -1 is shown as "default". Clicks step the value up or down,
 * broadcast the result and play a sound, and the icon shows getValueDisplay().
 */
package net.syneren.minigames.skywars.common.settings;

import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;

/**
 * Private game: seconds between chest refills; -1 is the game's own timer.
 */
public class ChestRefillTimeSetting extends PrivateGameSetting<Integer> {

    public ChestRefillTimeSetting() {
        super("chest-refill-time");
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        // -1 has no step of its own, so 180 s is the starting point: from the default a left click
        // gives 210 and a right click gives 150.
        int current = getValue() == -1 ? 180 : getValue();
        // A shift click steps 60 s and a plain click steps 30 s, up for a left click and down for
        // a right click.
        int amount = clickType.isShiftClick() ? 60 : 30;
        int after = clickType.isRightClick() ? current - amount : current + amount;
        // 30 s is the floor and there is no ceiling; for example 60 minus a shift-right step of 60
        // gives 0, which is raised to 30. Once the value has been stepped, clicking can never
        // bring it back to -1.
        if (after < 30) after = 30;
        setValue(after);
        user.playSound(Sound.ORB_PICKUP);
        MinigameCore.getGameEngine().broadcast("&fChest Refill Time &7has been set to &e" + after + "s&7.");
    }

    @Override
    public Integer getDefaultValue() {
        return -1;
    }

    @Override
    public String getValueDisplay() {
        return getValue() == -1 ? "default" : getValue() + "s";
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.WATCH)
                .setName(MinigameCore.getServerType().getMainColor() + "&lChest Refill Time")
                .addLoreLines(
                        "",
                        "&7The time between two chest refills.",
                        "",
                        " &b◆ &7Currently: &f" + getValueDisplay(),
                        "",
                        "&a► Left click to raise, right click to lower"
                );
    }
}
