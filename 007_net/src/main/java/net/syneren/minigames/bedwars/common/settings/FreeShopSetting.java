/*
 * Toggles whether shop purchases cost nothing, storing the choice as the setting's value and
 * mirroring it into a public static flag that can be read without an instance. Each click flips
 * the value, copies it to the flag, plays a sound and announces the new state to the game.
 */
package net.syneren.minigames.bedwars.common.settings;

import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;

public class FreeShopSetting extends PrivateGameSetting<Boolean> {

    /**
     * This class writes it only in onClick, right after setValue; it starts false, matching the
     * default value, so the flag and the setting agree before any click.
     */
    public static boolean VALUE = false;

    public FreeShopSetting() {
        super("free-shop");
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        this.setValue(!this.getValue());
        VALUE = this.getValue();
        user.playSound(Sound.ORB_PICKUP);
        MinigameCore.getGameEngine().broadcast("&fFree Shop &7has been "
                + (getValue() ? "&aenabled" : "&cdisabled") + "&7.");
    }

    @Override
    public Boolean getDefaultValue() {
        return false;
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2U1ZmIyYjE2ZDFhZDA5MGZiYjgxNjVjYTI3NzhiNTJkYmU0MGNiMWZhYmI2OTY1MTBhMDYyNGZiZTM0ZGI2OCJ9fX0=")
                .setName(MinigameCore.getServerType().getMainColor() + "&lToggle Shop Prices")
                .addLoreLines(
                        "",
                        "&7Toggle the option where players",
                        "&7can purchase anything for free.",
                        "",
                        " " + (MinigameCore.getServerType() == ServerType.FENVOLIX ? "&8▪" : "&b◆") + " &7Currently: &f" + (this.getValue() ? "&aenabled" : "&cdisabled"),
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lClick here&a to toggle" : "&a► Click to toggle"
                );
    }
}
