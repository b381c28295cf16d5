package net.syneren.minigames.pikacosmetics.shopkeeper;

import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.ShopKeeperSkin;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

/** The plain villager shop keeper, the skin of every team whose players chose none. */
public class VillagerShopKeeperSkin extends ShopKeeperSkin {

    @Override
    public int getId() {
        return 700;
    }

    @Override
    public String getName() {
        return "Villager";
    }

    @Override
    public LivingEntity spawnShopKeeper(Location location) {
        return spawnDefaultShopKeeper(location);
    }
}
