/*
 * Gives a non-spectating player a permanent jump effect scaled by the setting's value, or clears
 * it when the value is negative.
 */
package net.syneren.minigames.bedwars.common.settings.effects;

import net.syneren.minigames.bedwars.common.settings.AbstractEffectSetting;
import net.fenvolix.minigames.api.user.types.GameUser;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class JumpEffectSetting extends AbstractEffectSetting {

    public JumpEffectSetting() {
        super("Jump", "&a", PotionEffectType.JUMP);
    }

    @Override
    public void applyTo(GameUser user) {
        if (user.isSpectating())
            return;

        // Removing first lets a new value replace the old effect.
        user.removePotionEffect(PotionEffectType.JUMP);
        if (getValue() < 0)
            return;

        // The amplifier is value times 2 plus 1, e.g. 0 gives 1 and 3 gives 7.
        user.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, getValue()*2+1, false, false));
    }

}
