/*
 * Toggles a pause of the game event timer. A click flips the stored boolean, copies it into the
 * static GameEventManager.PAUSE_TIMER flag, plays a sound and announces paused or resumed. Because
 * the flag is written on every click, it matches the setting after each toggle.
 */
package net.syneren.minigames.bedwars.common.settings;

import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.game.event.GameEventManager;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;

public class PauseGameSetting extends PrivateGameSetting<Boolean> {

    public PauseGameSetting() {
        super("pause-game");
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        this.setValue(!this.getValue());
        // The flag is set from the new value right after the flip, so clicking twice returns it to
        // false.
        GameEventManager.PAUSE_TIMER = this.getValue();
        user.playSound(Sound.ORB_PICKUP);

        MinigameCore.getGameEngine().broadcast("&7Game has been "
                + (getValue() ? "&epaused" : "&aresumed") + "&7.");
    }

    @Override
    public Boolean getDefaultValue() {
        // The game starts unpaused, and PAUSE_TIMER is not touched here until the first click.
        return false;
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.RECORD_8)
                .hideAttributes()
                .setName(MinigameCore.getServerType().getMainColor() + "&lPause Game Timer")
                .addLoreLines(
                        "",
                        "&7Freeze game events timer.",
                        "&7You can still play the game",
                        "&7normally.",
                        "&7Game cannot end while paused.",
                        "",
                        " " + (MinigameCore.getServerType() == ServerType.FENVOLIX ? "&8▪" : "&b◆") + " &7Currently: &f" + (this.getValue() ? "&aenabled" : "&cdisabled"),
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lClick here&a to toggle" : "&a► Click to toggle"
                );
    }
}
