/*
 * Base for BedWars servers built on the game core. It reports BEDWARS as the game type. When the
 * server is enabled, it registers sixteen settings with the private-game API: the event timer and
 * duration, flight, free shop, talents, height limit and pausing, four player effects, and one
 * speed setting for each of the iron, gold, diamond and emerald generators.
 */
package net.syneren.minigames.bedwars.common;

import net.syneren.minigames.bedwars.common.settings.EventTimerSetting;
import net.syneren.minigames.bedwars.common.settings.EventsDurationSetting;
import net.syneren.minigames.bedwars.common.settings.FlySetting;
import net.syneren.minigames.bedwars.common.settings.FreeShopSetting;
import net.syneren.minigames.bedwars.common.settings.GameTalentSetting;
import net.syneren.minigames.bedwars.common.settings.HeightLimitSetting;
import net.syneren.minigames.bedwars.common.settings.MaxedTalentSetting;
import net.syneren.minigames.bedwars.common.settings.PauseGameSetting;
import net.syneren.minigames.bedwars.common.settings.effects.HealthEffectSetting;
import net.syneren.minigames.bedwars.common.settings.effects.JumpEffectSetting;
import net.syneren.minigames.bedwars.common.settings.effects.RegenerationEffectSetting;
import net.syneren.minigames.bedwars.common.settings.effects.SpeedEffectSetting;
import net.syneren.minigames.bedwars.common.settings.generator.DiamondGeneratorSpeedSetting;
import net.syneren.minigames.bedwars.common.settings.generator.EmeraldGeneratorSpeedSetting;
import net.syneren.minigames.bedwars.common.settings.generator.GoldGeneratorSpeedSetting;
import net.syneren.minigames.bedwars.common.settings.generator.IronGeneratorSpeedSetting;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GameType;
import net.fenvolix.minigames.core.GameCore;

/**
 * What every BedWars server shares: the game type and the private-game settings its owner can change.
 */
public abstract class CommonBedWarsPlugin extends GameCore {

    @Override
    public void onServerEnable() {
        // All sixteen are new instances, registered in one call each time onServerEnable runs.
        API.getPrivateGameAPI().registerSetting(
                new EventTimerSetting(), new EventsDurationSetting(), new FlySetting(), new FreeShopSetting(),
                new GameTalentSetting(), new HeightLimitSetting(), new MaxedTalentSetting(), new PauseGameSetting(),
                new HealthEffectSetting(), new JumpEffectSetting(), new RegenerationEffectSetting(), new SpeedEffectSetting(),
                new IronGeneratorSpeedSetting(), new GoldGeneratorSpeedSetting(), new DiamondGeneratorSpeedSetting(), new EmeraldGeneratorSpeedSetting());
    }

    /**
     * Subclasses inherit BEDWARS as their game type unless they override it.
     */
    @Override
    public GameType getGameType() {
        return GameType.BEDWARS;
    }
}
