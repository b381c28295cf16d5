package net.fenvolix.minigames.api.cosmetic.ingame;

import net.fenvolix.minigames.api.user.types.core.User;

/**
 * The in-game cosmetics a user selected (null: the default one).
 */
public interface IngameCosmeticUser extends User {

    Object getSelectedArrowTrail();

    Object getSelectedKillMessage();

    Object getSelectedBedDestroyEffect();

    Object getSelectedShopKeeperSkin();

    Object getSelectedWoodType();

    Object getSelectedFireballTrail();
}
