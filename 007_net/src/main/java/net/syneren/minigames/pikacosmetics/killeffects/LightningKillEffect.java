/*
 * Strikes lightning at the killed user's location. strikeLightningEffect is the Bukkit call that
 * shows and sounds lightning without damaging entities or starting fires, and the effect is
 * offered at RANK_4.
 */
package net.syneren.minigames.pikacosmetics.killeffects;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.util.rank.Rank;

public class LightningKillEffect extends AbstractKillEffect implements KillEffect {

    @Override
    public Rank getRank() {
        return Rank.RANK_4;
    }

    @Override
    public String getName() {
        return "Lightning";
    }

    @Override
    public int getId() {
        return 212;
    }

    @Override
    public void run(GameUser user) {
        user.getWorld().strikeLightningEffect(user.getLocation());
    }
}
