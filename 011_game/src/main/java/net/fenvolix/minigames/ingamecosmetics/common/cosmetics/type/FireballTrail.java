/*
 * Subclasses supply an id, a display name and the action for one thrown fireball; run receives
 * both the throwing user and the fireball entity.
 */
package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type;

import net.fenvolix.minigames.api.cosmetic.ingame.IngameCosmeticUser;

import org.bukkit.entity.Fireball;

/** What follows a fireball a player threw. */
public abstract class FireballTrail {

    public abstract int getId();

    public abstract String getName();

    public abstract void run(IngameCosmeticUser user, Fireball fireball);
}
