/*
 * Armor loot of kind ARMOR: each fill places pieces drawn from diamond, iron and enchanted armor,
 * all at full chance. Since every armor type caps at 1 per fill, the placed pieces always cover
 * different slots, such as a helmet and boots.
 */
package net.renmenex.minigames.skywars.game.chests.type.normal;

import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem.ItemType;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ArmorGameChest extends GameChest {


    public ArmorGameChest() {
        super(ChestType.ARMOR);
    }

    @Override
    public int getItemAmount() {
        // nextInt(1) only returns 0, so this is 2; a team game raises it to 3 or 4, and four
        // pieces take one of each slot.
        return 2 + random.nextInt(1);
    }

    @Override
    public GameChestItem[] getPossibleItems() {
        // Every entry uses the 100 chance default, so hasChance never rejects one and only the
        // type caps discard entries.
        return new GameChestItem[]{
                new GameChestItem(ItemType.CHESTPLATE, new ItemBuilder(Material.DIAMOND_CHESTPLATE)),
                new GameChestItem(ItemType.HELMET, new ItemBuilder(Material.DIAMOND_HELMET)),
                new GameChestItem(ItemType.BOOTS, new ItemBuilder(Material.DIAMOND_BOOTS)),
                new GameChestItem(ItemType.LEGGINGS, new ItemBuilder(Material.DIAMOND_LEGGINGS)),
                new GameChestItem(ItemType.CHESTPLATE, new ItemBuilder(Material.IRON_CHESTPLATE)),
                new GameChestItem(ItemType.LEGGINGS, new ItemBuilder(Material.IRON_LEGGINGS)),
                new GameChestItem(ItemType.BOOTS, new ItemBuilder(Material.IRON_BOOTS)),
                new GameChestItem(ItemType.HELMET, new ItemBuilder(Material.IRON_HELMET)),
                new GameChestItem(ItemType.BOOTS, new ItemBuilder(Material.IRON_BOOTS).addEnchant(Enchantment.PROTECTION_FIRE, 2)),
                new GameChestItem(ItemType.LEGGINGS,new ItemBuilder(Material.IRON_LEGGINGS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1)),
                new GameChestItem(ItemType.HELMET,new ItemBuilder(Material.DIAMOND_HELMET).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1))

        };
    }

}
