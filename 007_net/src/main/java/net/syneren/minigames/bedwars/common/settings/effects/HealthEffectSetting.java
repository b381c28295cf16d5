/*
 * Gives a non-spectating player a permanent health boost scaled by the setting's value and then
 * refills them to full health; a negative value only clears the boost.
 */
package net.syneren.minigames.bedwars.common.settings.effects;

import net.syneren.minigames.bedwars.common.settings.AbstractEffectSetting;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.util.Schedulers;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HealthEffectSetting extends AbstractEffectSetting {

    public HealthEffectSetting() {
        super("Health", "&c", PotionEffectType.HEAL);
    }

    @Override
    public void applyTo(GameUser user) {
        if (user.isSpectating())
            return;

        // The old boost is removed first, so a changed value replaces it and a negative value
        // leaves none.
        user.removePotionEffect(PotionEffectType.HEALTH_BOOST);
        if (getValue() < 0)
            return;

        // The amplifier is value times 5 plus 4, e.g. 0 gives 4 and 2 gives 14.
        user.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, getValue() * 5 + 4, false, false));
        // Health is refilled one tick later, reading the maximum at that point.
        Schedulers.runTaskLater(() -> user.setHealth(user.getMaxHealth()), 1L);
    }

}
