/*
 * Toggles, under the key maxed-talents, whether players get every talent at its maxed out level;
 * it is off by default. Each click flips the stored boolean, plays a sound and broadcasts the new
 * state, and the icon reads the same value for its current-state line.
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

public class MaxedTalentSetting extends PrivateGameSetting<Boolean> {

    public MaxedTalentSetting() {
        super("maxed-talents");
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        // The broadcast below reads getValue after this flip, so it reports the new state.
        this.setValue(!this.getValue());
        user.playSound(Sound.ORB_PICKUP);

        MinigameCore.getGameEngine().broadcast("&fMaxed out talents &7has been "
                + (getValue() ? "&aenabled" : "&cdisabled") + "&7.");
    }

    @Override
    public Boolean getDefaultValue() {
        return false;
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.NETHER_STAR)
                .setName(MinigameCore.getServerType().getMainColor() + "&lMaxed Out Talents")
                .addLoreLines(
                        "",
                        "&7Select if all players will",
                        "&7have all talents activated",
                        "&7with the maxed out level",
                        "",
                        " " + (MinigameCore.getServerType() == ServerType.FENVOLIX ? "&8▪" : "&b◆") + " &7Currently: &f" + (this.getValue() ? "&aenabled" : "&cdisabled"),
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lClick here&a to toggle" : "&a► Click to toggle"
                );
    }
}
