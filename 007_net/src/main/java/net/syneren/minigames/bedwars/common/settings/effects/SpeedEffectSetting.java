/*
 * Declares the speed effect setting by passing a label, the &b color code and SPEED to the shared
 * base.
 */
package net.syneren.minigames.bedwars.common.settings.effects;

import net.syneren.minigames.bedwars.common.settings.AbstractEffectSetting;

import org.bukkit.potion.PotionEffectType;

public class SpeedEffectSetting extends AbstractEffectSetting {

    public SpeedEffectSetting() {
        super("Speed", "&b", PotionEffectType.SPEED);
    }
}
