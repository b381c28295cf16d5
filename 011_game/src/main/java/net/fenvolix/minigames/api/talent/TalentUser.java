/*
 * Answers whether the user owns and has switched on a talent, and at what level. The answer comes
 * from the talents map, with the game's private-game settings overriding it. The talents map may
 * be null and is checked on every read.
 */
package net.fenvolix.minigames.api.talent;

import java.util.Map;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;

import net.fenvolix.minigames.api.user.types.GameUser;

/**
 * A user with talents (the talent listeners use the user as a player too).
 */
public interface TalentUser extends GameUser {

    Map<Talent, TalentData> getTalents();

    void setTalents(Map<Talent, TalentData> talents);

    default boolean hasTalent(Talent talent) {
        // With maxed-talents on, every talent counts as owned, whatever the map holds.
        if (privateGameSetting("maxed-talents", false)) return true;
        TalentData data = getTalents() == null ? null : getTalents().get(talent);
        return data != null && data.getLevel() > 0;
    }

    default boolean isTalentActive(Talent talent) {
        // With active-talents off, every talent is off, even when maxed-talents is on; the setting
        // defaults to on.
        if (!privateGameSetting("active-talents", true)) return false;
        if (privateGameSetting("maxed-talents", false)) return true;
        TalentData data = getTalents() == null ? null : getTalents().get(talent);
        return data != null && data.isActive();
    }

    default TalentLevel getTalentLevel(Talent talent) {
        if (privateGameSetting("maxed-talents", false)) return talent.getLevel(Integer.MAX_VALUE); // the talent's top level
        TalentData data = getTalents() == null ? null : getTalents().get(talent);
        // A talent the user does not own, or owns at level 0, gives TalentLevel.NONE, and so does
        // a null level from the talent.
        if (data == null || data.getLevel() <= 0) return TalentLevel.NONE;
        TalentLevel level = talent.getLevel(data.getLevel());
        return level == null ? TalentLevel.NONE : level;
    }

    /** A boolean private-game setting of the game (active-talents, maxed-talents), or the default where the game has none. */
    private static boolean privateGameSetting(String key, boolean def) {
        PrivateGameSetting<?> setting = API.getPrivateGameAPI() == null ? null : API.getPrivateGameAPI().getSetting(key);
        // Falls back to def when there is no PrivateGameAPI, no setting under the key, or a value
        // that is not a Boolean; for example, an unregistered maxed-talents gives false.
        return setting != null && setting.getValue() instanceof Boolean ? (Boolean) setting.getValue() : def;
    }
}
