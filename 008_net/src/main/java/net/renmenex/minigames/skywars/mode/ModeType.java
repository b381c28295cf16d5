/*
 * Maps each game mode constant to its own SkyWarsMode instance, created once when the enum loads
 * and returned by getMode.
 */
package net.renmenex.minigames.skywars.mode;

import net.renmenex.minigames.skywars.mode.type.NormalMode;
import net.renmenex.minigames.skywars.mode.type.RumbleMode;

public enum ModeType {

    NORMAL(new NormalMode()),
    RUMBLE(new RumbleMode());

    /**
     * Cached ModeType values.
     */
    public static ModeType[] CACHE = values();

    /**
     * Matching ignores case, so "rumble" gives RUMBLE; null or any unknown name falls back to
     * NORMAL.
     */
    public static ModeType byName(String name) {
        for(ModeType modeType : CACHE) {
            if(modeType.name().equalsIgnoreCase(name))
                return modeType;
        }
        return NORMAL;
    }


    private final SkyWarsMode mode;

    ModeType(SkyWarsMode mode) {
        this.mode = mode;
    }

    public SkyWarsMode getMode() {
        return mode;
    }
}
