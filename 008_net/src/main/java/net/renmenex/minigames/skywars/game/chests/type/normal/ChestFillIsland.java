/*
 * Island top-up loot filed under FILL_UP: five to seven draws from a pool of blocks, pickaxes,
 * projectiles, arrows, food and experience bottles, each entry rolling its own chance.
 */
package net.renmenex.minigames.skywars.game.chests.type.normal;

import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem.ItemType;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ChestFillIsland extends GameChest {

    public ChestFillIsland() {
        super(ChestType.FILL_UP);
    }

    @Override
    public int getItemAmount() {
        // nextInt(3) gives 0 to 2, so the amount is 5, 6 or 7 before any team bonus.
        return 4 + random.nextInt(3)+ 1;
    }

    @Override
    public GameChestItem[] getPossibleItems() {
        // Type caps keep one of the two block stacks, one pickaxe and one of egg or snowball, so
        // at most six entries can land: a fill asking for seven stops when the list runs out.
        return new GameChestItem[]{
                //50
                new GameChestItem(ItemType.BLOCKS, 50, 12, 22, new ItemBuilder(Material.SANDSTONE)),
                //50
                new GameChestItem(ItemType.BLOCKS, 50, 12, 22, new ItemBuilder(Material.COBBLESTONE)),
                //35
                new GameChestItem(ItemType.PICKAXE, 35, new ItemBuilder(Material.DIAMOND_PICKAXE)),
                //15
                new GameChestItem(ItemType.PICKAXE, 15, new ItemBuilder(Material.DIAMOND_PICKAXE).addUnsafeEnchantment(Enchantment.DIG_SPEED, 1)),
                //30
                new GameChestItem(ItemType.MISC, 30, 5, 10, new ItemBuilder(Material.ARROW)),
                //10
                new GameChestItem(ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.EGG)),
                //10
                new GameChestItem(ItemType.PROJECTILES, 10, 4, 12, new ItemBuilder(Material.SNOW_BALL)),
                //50
                new GameChestItem(ItemType.FOOD, 50, 6, 16, new ItemBuilder(Material.COOKED_CHICKEN)),
                //20
                new GameChestItem(ItemType.MISC, 20, 32, 64, new ItemBuilder(Material.EXP_BOTTLE)),

        };
    }



}
