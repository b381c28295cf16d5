/*
 * Declares the emerald generator speed setting with its label and &a color code, and reports
 * EMERALD as the material it covers.
 */
package net.syneren.minigames.bedwars.common.settings.generator;

import net.syneren.minigames.bedwars.common.settings.AbstractGeneratorSetting;

import org.bukkit.Material;

public class EmeraldGeneratorSpeedSetting extends AbstractGeneratorSetting {

    public EmeraldGeneratorSpeedSetting() {
        super("Emerald", "&a");
    }

    @Override
    public Material getMaterial() {
        return Material.EMERALD;
    }

}
