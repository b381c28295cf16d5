/*
 * Supplies the standard mode's spawn timings from a fixed table of ticks per currency and
 * generator level. Intervals are shorter when the team size is 3 or more. Each result is then
 * scaled by the private-game speed setting for that currency. The class also decides when a
 * generator of level 3 or higher has waited long enough to drop an emerald, and onLoad has nothing
 * to prepare.
 */
package net.renmenex.minigames.bedwars.generator.normal;

import net.syneren.minigames.bedwars.common.settings.AbstractGeneratorSetting;
import net.syneren.minigames.bedwars.common.settings.generator.DiamondGeneratorSpeedSetting;
import net.syneren.minigames.bedwars.common.settings.generator.EmeraldGeneratorSpeedSetting;
import net.syneren.minigames.bedwars.common.settings.generator.GoldGeneratorSpeedSetting;
import net.syneren.minigames.bedwars.common.settings.generator.IronGeneratorSpeedSetting;
import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.api.API;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.generator.GeneratorHandler;

public class NormalModeGenerator implements GeneratorHandler {

    @Override
    public void onLoad() {
    }

    @Override
    public int getTicks(Currency type, int level) {
        // Fallback for levels outside 1 to 4 and for currencies the table does not name; it is
        // still scaled by the speed setting below.
        int ticks = 100;
        // Each level pairs a value for team size 3 or more with a larger one for smaller teams.
        // MAIN_1 stays at 20 or 30 on every level, while the others shorten as the level rises;
        // for small teams UPGRADES goes 35, 25, 20, 20.
        switch (level) {
            case 1: {
                switch (type) {
                    case MAIN_1: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 20 : 30;
                        break;
                    }
                    case MAIN_2: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 150 : 200;
                        break;
                    }
                    case UPGRADES: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 30 : 35;
                        break;
                    }
                    case MID: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 55 : 65;
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (type) {
                    case MAIN_1: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 20 : 30;
                        break;
                    }
                    case MAIN_2: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 130 : 180;
                        break;
                    }
                    case UPGRADES: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 20 : 25;
                        break;
                    }
                    case MID: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 50 : 55;
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch (type) {
                    case MAIN_1: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 20 : 30;
                        break;
                    }
                    case MAIN_2: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 120 : 170;
                        break;
                    }
                    case UPGRADES: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 15 : 20;
                        break;
                    }
                    case MID: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 35 : 40;
                        break;
                    }
                }
                break;
            }
            case 4: {
                switch (type) {
                    case MAIN_1: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 20 : 30;
                        break;
                    }
                    case MAIN_2: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 110 : 160;
                        break;
                    }
                    case UPGRADES: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 15 : 20;
                        break;
                    }
                    case MID: {
                        ticks = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize() >= 3 ? 30 : 35;
                        break;
                    }
                }
                break;
            }
        }
        // The setting works as a speed multiplier: the base ticks are divided by it and truncated.
        // For example, UPGRADES at level 2 with a team size of 2 gives 25, and a setting of 2.0
        // turns that into 12. A value of 0 makes the double quotient infinite, which the int cast
        // clamps to Integer.MAX_VALUE.
        AbstractGeneratorSetting generatorSetting = getGeneratorSetting(type);
        if (generatorSetting != null) {
            return (int) (ticks / generatorSetting.getValue().doubleValue());
        }
        return ticks;
    }

    /**
     * Each currency maps to its own speed setting class; any other currency has no setting, so its
     * ticks are used unscaled.
     */
    private AbstractGeneratorSetting getGeneratorSetting(final Currency currency) {
        switch (currency) {
            case MAIN_1:
                return API.getPrivateGameAPI().getSetting(IronGeneratorSpeedSetting.class);
            case MAIN_2:
                return API.getPrivateGameAPI().getSetting(GoldGeneratorSpeedSetting.class);
            case UPGRADES:
                return API.getPrivateGameAPI().getSetting(DiamondGeneratorSpeedSetting.class);
            case MID:
                return API.getPrivateGameAPI().getSetting(EmeraldGeneratorSpeedSetting.class);
            default:
                return null;
        }
    }

    @Override
    public boolean shouldDropEmerald(final int level, final int ticks) {
        // Levels 1 and 2 never drop emeralds from this check.
        if (level < 3) {
            return false;
        }
        // Level 3 needs 400 ticks and level 4 or above needs 300, so 350 ticks drops at level 4
        // but not at level 3.
        return ticks >= (level == 3 ? 400 : 300);
    }
}
