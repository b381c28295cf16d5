/*
 * Declares the gold generator speed setting with its label and &e color code, and reports
 * GOLD_INGOT as the material it covers.
 */
package net.syneren.minigames.bedwars.common.settings.generator;

import net.syneren.minigames.bedwars.common.settings.AbstractGeneratorSetting;

import org.bukkit.Material;

public class GoldGeneratorSpeedSetting extends AbstractGeneratorSetting {

    public GoldGeneratorSpeedSetting() {
        super("Gold", "&e");
    }

    @Override
    public Material getMaterial() {
        return Material.GOLD_INGOT;
    }
}
