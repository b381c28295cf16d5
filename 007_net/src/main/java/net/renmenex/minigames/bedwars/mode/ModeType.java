/*
 * Enumerates the selectable modes, each bound to a single mode instance created when the enum
 * loads, with lookup by name.
 */
package net.renmenex.minigames.bedwars.mode;

import lombok.Getter;

import net.renmenex.minigames.bedwars.mode.type.NormalMode;
import net.renmenex.minigames.bedwars.mode.type.OPMode;

@Getter
public enum ModeType {

    NORMAL(new NormalMode()),
    OP(new OPMode()),
    ;

    public static ModeType[] CACHE = values();

    /**
     * Matching ignores case, so "op" resolves to OP; a null or unmatched name falls back to NORMAL
     * rather than failing.
     */
    public static ModeType byName(String name) {
        for (ModeType modeType : CACHE) {
            if (modeType.name().equalsIgnoreCase(name)) {
                return modeType;
            }
        }
        return NORMAL;
    }

    ModeType(BedWarsMode mode) {
        this.mode = mode;
    }

    private final BedWarsMode mode;
}
