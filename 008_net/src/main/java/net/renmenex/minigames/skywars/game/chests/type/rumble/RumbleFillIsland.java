/*
 * Supplies the fill-up chest for rumble islands: a ChestType.FILL_UP chest that asks for four to
 * six items from a fixed pool of blocks, a pickaxe, arrows, throwables, food, a golden apple and
 * experience bottles. Only the item count uses the inherited random source; the pool itself has no
 * random parts.
 */
package net.renmenex.minigames.skywars.game.chests.type.rumble;

import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem.ItemType;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class RumbleFillIsland extends GameChest {

    public RumbleFillIsland() {
        super(ChestType.FILL_UP);
    }

    public int getItemAmount() {
        // 3 plus nextInt(3), which is 0 to 2, plus 1 gives 4, 5 or 6.
        return 3 + random.nextInt(3) + 1;
    }

    public GameChestItem[] getPossibleItems() {
        // Each entry passes a double before the builder, and the stackable goods also pass an int
        // pair, such as 8, 24 for both block kinds. The iron pickaxe gets Efficiency II through
        // addUnsafeEnchantment. Arrows are tagged MISC, which leaves PROJECTILES holding only eggs
        // and snowballs.
        return new GameChestItem[]{new GameChestItem(ItemType.BLOCKS, 50.0D, 8, 24, new ItemBuilder(Material.SANDSTONE)), new GameChestItem(ItemType.BLOCKS, 50.0D, 8, 24, new ItemBuilder(Material.COBBLESTONE)), new GameChestItem(ItemType.PICKAXE, 35.0D, new ItemBuilder(Material.IRON_PICKAXE).addUnsafeEnchantment(Enchantment.DIG_SPEED, 2)), new GameChestItem(ItemType.MISC, 30.0D, 5, 10, new ItemBuilder(Material.ARROW)), new GameChestItem(ItemType.PROJECTILES, 10.0D, 4, 12, new ItemBuilder(Material.EGG)), new GameChestItem(ItemType.PROJECTILES, 10.0D, 4, 12, new ItemBuilder(Material.SNOW_BALL)), new GameChestItem(ItemType.FOOD, 50.0D, 6, 16, new ItemBuilder(Material.GRILLED_PORK)), new GameChestItem(ItemType.MISC, 10.0D, new ItemBuilder(Material.GOLDEN_APPLE)), new GameChestItem(ItemType.MISC, 20.0D, 32, 64, new ItemBuilder(Material.EXP_BOTTLE))};
    }
}
