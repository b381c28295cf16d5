package net.fenvolix.minigames.api.talent;

import net.fenvolix.minigames.api.data.Identifiable;

public interface Talent extends Identifiable {

    /**
     * The value and chance the talent gives at a level (level 0: not owned).
     */
    TalentLevel getLevel(int level);
}
