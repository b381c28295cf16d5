/*
 * A true/false private-game setting stored under the key chest-refill, which starts off (false).
 * Each click flips it, plays a sound to the clicker and broadcasts the new state to the game. The
 * menu icon shows whichever state is current when it is built.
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
 * Private game: chests are refilled on the owner's own timer (ChestRefillTimeSetting).
 */
public class ChestRefillSetting extends PrivateGameSetting<Boolean> {

    public ChestRefillSetting() {
        super("chest-refill");
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        // The click type is ignored, so every click, left, right or shift, toggles the value.
        this.setValue(!this.getValue());
        user.playSound(Sound.ORB_PICKUP);
        // getValue() is read after setValue, so the broadcast reports the new state and not the
        // old one.
        MinigameCore.getGameEngine().broadcast("&fChest Refill &7has been "
                + (getValue() ? "&aenabled" : "&cdisabled") + "&7.");
    }

    @Override
    public Boolean getDefaultValue() {
        return false;
    }

    @Override
    public ItemBuilder getIcon() {
        // The lore is built on each call from the current value, so an icon fetched before a click
        // still shows the old state.
        return new ItemBuilder(Material.CHEST)
                .setName(MinigameCore.getServerType().getMainColor() + "&lChest Refill")
                .addLoreLines(
                        "",
                        "&7Toggle the option where chests",
                        "&7are refilled on your own timer.",
                        "",
                        " &b◆ &7Currently: &f" + (this.getValue() ? "&aenabled" : "&cdisabled"),
                        "",
                        "&a► Click to toggle"
                );
    }
}
