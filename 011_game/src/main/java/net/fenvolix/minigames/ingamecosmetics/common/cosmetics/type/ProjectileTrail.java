package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type;

import net.fenvolix.minigames.api.cosmetic.ingame.IngameCosmeticUser;

import org.bukkit.entity.Entity;

/** What follows a projectile (an arrow, a snowball...) a player shot. */
public abstract class ProjectileTrail {

    public abstract int getId();

    public abstract String getName();

    public abstract void run(IngameCosmeticUser user, Entity projectile);
}
