package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.util.rank.Rank;

/** What is shown where a player was killed. */
public interface KillEffect {

    String getName();

    int getId();

    Rank getRank();

    void run(GameUser user);
}
