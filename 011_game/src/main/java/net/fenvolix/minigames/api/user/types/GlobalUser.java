package net.fenvolix.minigames.api.user.types;

import net.fenvolix.minigames.util.rank.Rank;

/**
 * A user of the network known by id, online here or not.
 */
public interface GlobalUser {

    int getUserId();

    String getName();

    Rank getRank();
}
