package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type;

import net.fenvolix.minigames.api.cosmetic.ingame.IngameCosmeticUser;

/** The wood a player gets when buying wood. */
public abstract class WoodType {

    public abstract int getId();

    public abstract String getName();

    /** Gives the user the amount of this wood. */
    public abstract void onReceive(IngameCosmeticUser user, int amount);
}
