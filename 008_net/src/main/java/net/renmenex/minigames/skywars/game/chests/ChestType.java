/*
 * Chest kinds, each able to hold one GameChest; needsFillup is true only for ARMOR and WEAPONS.
 */
package net.renmenex.minigames.skywars.game.chests;

import lombok.Getter;
import lombok.Setter;

@Getter

public enum ChestType {
    ARMOR,
    WEAPONS,
    FILL_UP,
    MID,
    MID_FILL,
    ISLAND_FILL,
    DEFAULT;

    public boolean needsFillup() {
        return this == ARMOR || this == WEAPONS;
    }

    @Setter
    private GameChest gameChest;
}
