/*
 * Defines the weapons chest table. getItemAmount gives 1 or 2, and getPossibleItems builds its
 * four entries anew on every call, so the random values differ between calls.
 */
package net.renmenex.minigames.skywars.game.chests.type.rumble;

import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem.ItemType;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class RumbleWeaponChest extends GameChest {

    public RumbleWeaponChest() {
        super(ChestType.WEAPONS);
    }

    public int getItemAmount() {
        // nextInt(2) is 0 or 1, so the amount is 1 or 2.
        return random.nextInt(2) + 1;
    }

    public GameChestItem[] getPossibleItems() {
        return new GameChestItem[]{
                new GameChestItem(ItemType.SWORD, new ItemBuilder(Material.DIAMOND_SWORD).addEnchant(Enchantment.DAMAGE_ALL, random.nextBoolean() ? 2 : 1)),
                new GameChestItem(ItemType.SWORD, new ItemBuilder(Material.IRON_SWORD).addEnchant(Enchantment.DAMAGE_ALL, 2)),
                new GameChestItem(ItemType.AXE, new ItemBuilder(Material.DIAMOND_AXE).addEnchant(Enchantment.DAMAGE_ALL, 1)),
                new GameChestItem(ItemType.BOW, new ItemBuilder[]{new ItemBuilder(Material.BOW).addEnchant(Enchantment.ARROW_DAMAGE, 1), new ItemBuilder(Material.ARROW).setAmount(random.nextInt(8) + 8)})
        };
    }
}
