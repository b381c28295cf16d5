package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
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
        // The 1.8 API cannot turn a mob's AI off; the server's NoAI tag does.
        net.minecraft.server.v1_8_R3.Entity handle = ((CraftEntity) villager).getHandle();
        NBTTagCompound tag = new NBTTagCompound();
        handle.c(tag);
        tag.setInt("NoAI", 1);
        handle.f(tag);
        return villager;
    }
}
