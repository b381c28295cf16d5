/*
 * Gives a buyer plain oak planks named "Oak Wood Planks"; onReceive puts the bought amount
 * straight into the player's inventory.
 */
package net.syneren.minigames.pikacosmetics.woodtype;

import net.fenvolix.minigames.api.cosmetic.ingame.IngameCosmeticUser;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.WoodType;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;

/** Oak planks, the wood bought by players that chose no other wood. */
public class OakWoodType extends WoodType {

    @Override
    public int getId() {
        return 901;
    }

    @Override
    public String getName() {
        return "Oak Wood";
    }

    @Override
    public void onReceive(IngameCosmeticUser user, int amount) {
        // addItem returns whatever did not fit, and this code does not use that result.
        user.getPlayer().getInventory().addItem(new ItemBuilder(Material.WOOD, amount)
                .setName("&7Oak Wood Planks")
                .toItemStack());
    }
}
