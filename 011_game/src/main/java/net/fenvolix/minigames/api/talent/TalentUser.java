package net.fenvolix.minigames.api.talent;

import java.util.Map;

import net.fenvolix.minigames.api.user.types.GameUser;

/**
 * A user with talents (the talent listeners use the user as a player too).
 */
public interface TalentUser extends GameUser {

    Map<Talent, TalentData> getTalents();

    void setTalents(Map<Talent, TalentData> talents);

    default boolean hasTalent(Talent talent) {
        TalentData data = getTalents() == null ? null : getTalents().get(talent);
        return data != null && data.getLevel() > 0;
    }

    default boolean isTalentActive(Talent talent) {
        TalentData data = getTalents() == null ? null : getTalents().get(talent);
        return data != null && data.isActive();
    }

    default TalentLevel getTalentLevel(Talent talent) {
        TalentData data = getTalents() == null ? null : getTalents().get(talent);
        if (data == null || data.getLevel() <= 0) return TalentLevel.NONE;
        TalentLevel level = talent.getLevel(data.getLevel());
        return level == null ? TalentLevel.NONE : level;
    }
}
