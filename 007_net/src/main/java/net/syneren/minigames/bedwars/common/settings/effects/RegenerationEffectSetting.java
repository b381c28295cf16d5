/*
 * Declares the regeneration effect setting by passing a label, the &d color code and REGENERATION
 * to the shared base.
 */
package net.syneren.minigames.bedwars.common.settings.effects;

import net.syneren.minigames.bedwars.common.settings.AbstractEffectSetting;

import org.bukkit.potion.PotionEffectType;

public class RegenerationEffectSetting extends AbstractEffectSetting {

    public RegenerationEffectSetting() {
        super("Regeneration", "&d", PotionEffectType.REGENERATION);
    }

}
