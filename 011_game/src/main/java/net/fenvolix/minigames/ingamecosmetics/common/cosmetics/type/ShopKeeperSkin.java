package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

/** How a team's shop keeper looks. */
public abstract class ShopKeeperSkin {

    public abstract int getId();

    public abstract String getName();

    public abstract LivingEntity spawnShopKeeper(Location location);

    /** The plain shop keeper: a villager that stays where it is put. */
    public LivingEntity spawnDefaultShopKeeper(Location location) {
        LivingEntity villager = (LivingEntity) location.getWorld().spawnEntity(location, EntityType.VILLAGER);
        villager.setRemoveWhenFarAway(false);
        return villager;
    }
}
