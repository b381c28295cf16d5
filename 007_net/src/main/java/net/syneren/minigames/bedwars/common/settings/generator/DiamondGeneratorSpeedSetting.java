/*
 * Declares the diamond generator speed setting with its label and &b color code, and reports
 * DIAMOND as the material it covers.
 */
package net.syneren.minigames.bedwars.common.settings.generator;

import net.syneren.minigames.bedwars.common.settings.AbstractGeneratorSetting;

import org.bukkit.Material;

public class DiamondGeneratorSpeedSetting extends AbstractGeneratorSetting {

    public DiamondGeneratorSpeedSetting() {
        super("Diamond", "&b");
    }

    @Override
    public Material getMaterial() {
        return Material.DIAMOND;
    }

}
