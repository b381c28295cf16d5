/*
 * Toggles whether talents are active in this game under the key active-talents, enabled by
 * default. A click flips the stored boolean, plays a sound and broadcasts the new state. The icon
 * reads the same value for its current-state line, so it shows the change the next time it is
 * built.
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

public class GameTalentSetting extends PrivateGameSetting<Boolean> {

    public GameTalentSetting() {
        super("active-talents");
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        this.setValue(!this.getValue());
        user.playSound(Sound.ORB_PICKUP);

        MinigameCore.getGameEngine().broadcast("&fTalents &7have been "
                + (getValue() ? "&aenabled" : "&cdisabled") + "&7.");
    }

    @Override
    public Boolean getDefaultValue() {
        // Talents start enabled, unlike the other boolean settings here, which all default to
        // false.
        return true;
    }

    @Override
    public ItemBuilder getIcon() {
        // Data value 3 of the skull item is the player head variant, which setSkullOwnerNMS then
        // configures with the given string.
        return new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3)
                .setSkullOwnerNMS("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGVkNmNmYmM0MTI5MTA4ZTljZjJkZjVmNjE3OWE0YjI2ZjNiYzQzMzkwMWQ5NDJhNDk1NjNkNmJjN2UyMmQifX19")
                .setName(MinigameCore.getServerType().getMainColor() + "&lToggle Talents")
                .addLoreLines(
                        "",
                        "&7Select if this game needs to",
                        "&7have talents activated.",
                        "",
                        " " + (MinigameCore.getServerType() == ServerType.FENVOLIX ? "&8▪" : "&b◆") + " &7Currently: &f" + (this.getValue() ? "&aenabled" : "&cdisabled"),
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lClick here&a to toggle" : "&a► Click to toggle"
                );
    }
}
