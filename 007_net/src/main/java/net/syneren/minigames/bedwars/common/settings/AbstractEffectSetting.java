/*
 * Keeps one private-game setting whose value is a potion amplifier, changed by inventory clicks
 * and pushed to the players. onClick moves the value by one within -1 to MAX_LEVEL, announces it,
 * then calls onValueChange. onValueChange re-applies the effect to every game user, but only while
 * the game is in progress. applyTo strips the old effect before adding the new one, so lowering
 * the level or turning it off takes hold. Subclasses supply the display name, colour code and
 * effect type.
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

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A potion effect every player gets in a private game: -1 is off, 0 and up is the effect's amplifier.
 */
public abstract class AbstractEffectSetting extends PrivateGameSetting<Integer> {

    /**
     * Highest amplifier; it shows as Level 5, since the display adds one to the value.
     */
    private static final int MAX_LEVEL = 4;

    private final String name;
    private final String color;
    private final PotionEffectType effectType;

    public AbstractEffectSetting(String name, String color, PotionEffectType effectType) {
        // The setting key is built from the name, so "Speed" gives "speed-effect".
        super(name.toLowerCase() + "-effect");
        this.name = name;
        this.color = color;
        this.effectType = effectType;
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        // Any click that is not a left click lowers the value. Example: at 4, a left click gives
        // 5, which is above MAX_LEVEL, so the click is refused with a sound and nothing changes.
        int after = clickType.isLeftClick() ? getValue() + 1 : getValue() - 1;

        if (after < -1 || after > MAX_LEVEL) {
            user.playSound(Sound.ENDERMAN_TELEPORT);
            return;
        }

        this.setValue(after);
        user.playSound(Sound.ORB_PICKUP);
        MinigameCore.getGameEngine().broadcast(color + name + " Effect &7has been set to &f" + getValueDisplay() + "&7.");

        onValueChange();
    }

    public void onValueChange() {
        // Outside IN_GAME the new value is only stored and no player is touched.
        if (!GameState.currentState(GameState.IN_GAME)) {
            return;
        }

        Users.getUserList(GameUser.class).forEach(this::applyTo);
    }

    public void applyTo(GameUser user) {
        if (user.isSpectating())
            return;

        // Removed first so that a lower level, or -1, does not leave the previous effect in place.
        user.removePotionEffect(effectType);
        if (getValue() < 0)
            return;

        // Integer.MAX_VALUE ticks keeps the effect for the whole game; the two false flags turn
        // off the ambient and particle options.
        user.addPotionEffect(new PotionEffect(effectType, Integer.MAX_VALUE, getValue(), false, false));
    }

    @Override
    public Integer getDefaultValue() {
        return -1;
    }

    @Override
    public String getValueDisplay() {
        // Amplifier 0 shows as Level 1, so the shown level is the value plus one; -1 shows as
        // disabled.
        return getValue() < 0 ? "&cdisabled" : "&aLevel " + (getValue() + 1);
    }

    @Override
    public ItemBuilder getIcon() {
        // The lore is rebuilt on every call, so the "Currently" line always shows the present
        // value; the bullet and click hints depend on the server type.
        return new ItemBuilder(Material.POTION)
                .setName(MinigameCore.getServerType().getMainColor() + "&l" + name + " Effect")
                .addLoreLines(
                        "",
                        "&7Give every player the",
                        color + name + " &7effect.",
                        "",
                        " " + (MinigameCore.getServerType() == ServerType.FENVOLIX ? "&8▪" : "&b◆") + " &7Currently: &f" + getValueDisplay(),
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lLeft Click&a here to increase" : "&a► Left Click to increase",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&c&lRight Click&c here to decrease" : "&c► Right Click to decrease"
                ).hideAttributes();
    }
}
