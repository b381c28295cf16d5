/*
 * Declares the iron generator speed setting with its label and &f color code, and reports
 * IRON_INGOT as the material it covers.
 */
package net.syneren.minigames.bedwars.common.settings.generator;

import net.syneren.minigames.bedwars.common.settings.AbstractGeneratorSetting;

import org.bukkit.Material;

public class IronGeneratorSpeedSetting extends AbstractGeneratorSetting {

    public IronGeneratorSpeedSetting() {
        super("Iron", "&f");
    }

    @Override
    public Material getMaterial() {
        return Material.IRON_INGOT;
    }

}
