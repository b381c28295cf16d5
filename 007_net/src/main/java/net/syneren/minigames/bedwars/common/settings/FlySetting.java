/*
 * Toggles whether non-spectating players may fly. onClick flips the stored boolean, announces it,
 * then calls onValueChange, which pushes the new value to every game user, but only in the in-game
 * state; before that state the change is only stored. applyTo is the per-player step and is
 * public, so it can apply the current value to a single user.
 */
package net.syneren.minigames.bedwars.common.settings;

import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;

public class FlySetting extends PrivateGameSetting<Boolean> {

    public FlySetting() {
        super("fly");
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        this.setValue(!this.getValue());
        user.playSound(Sound.ORB_PICKUP);
        MinigameCore.getGameEngine().broadcast("&fFly &7has been "
                + (getValue() ? "&aenabled" : "&cdisabled") + "&7.");

        onValueChange();
    }

    public void onValueChange() {
        if(!GameState.currentState(GameState.IN_GAME)) {return;}

        // Applies the value in both directions: enabling grants flight to each eligible player,
        // and disabling removes it.
        Users.getUserList(GameUser.class).forEach(this::applyTo);
    }

    public void applyTo(GameUser user) {
        // Spectators, whether by flag or by game mode, are left untouched whatever the setting is.
        if(user.isSpectating() || user.getGameMode() == GameMode.SPECTATOR) {return;}

        user.setAllowFlight(this.getValue());
    }

    @Override
    public Boolean getDefaultValue() {
        return false;
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.FEATHER)
                .setName(MinigameCore.getServerType().getMainColor() + "&lToggle Fly")
                .addLoreLines(
                        "",
                        "&7Toggle the option where players",
                        "&7can fly freely.",
                        "",
                        " " + (MinigameCore.getServerType() == ServerType.FENVOLIX ? "&8▪" : "&b◆") + " &7Currently: &f" + (this.getValue() ? "&aenabled" : "&cdisabled"),
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lClick here&a to toggle" : "&a► Click to toggle"
                );
    }
}
