/*
 * Describes the weapons chest: a ChestType.WEAPONS chest whose item count is fixed at one and
 * whose pool mixes diamond, iron and stone swords with poison and slowness potions. GameChest, the
 * parent, receives the chest type through the constructor and supplies the random source used
 * here. getItemAmount and getPossibleItems supply the count and the pool.
 */
package net.renmenex.minigames.skywars.game.chests.type.normal;

import net.fenvolix.minigames.core.utils.inventory.PotionIDs;
import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.chests.items.GameChestItem;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ChestWeapons extends GameChest {
    public ChestWeapons() {
        super(ChestType.WEAPONS);
    }

    public int getItemAmount() {
        // Random.nextInt(1) can only return 0, so this always yields exactly 1.
        return random.nextInt(1) + 1;
    }

    public GameChestItem[] getPossibleItems() {
        // The pool is rebuilt on each call and holds five SWORD entries and two POTION_HURT
        // entries. Both potion effects run 80 ticks, four seconds at 20 ticks per second, at
        // amplifier 1, which Bukkit shows as level II. Sharpness on the diamond sword goes through
        // addUnsafeEnchantment, while the other enchanted swords use addEnchant.
        return new GameChestItem[]{new GameChestItem(GameChestItem.ItemType.SWORD, new ItemBuilder(Material.DIAMOND_SWORD)), new GameChestItem(GameChestItem.ItemType.SWORD, new ItemBuilder(Material.DIAMOND_SWORD).addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1)), new GameChestItem(GameChestItem.ItemType.SWORD, new ItemBuilder(Material.IRON_SWORD)), new GameChestItem(GameChestItem.ItemType.SWORD, new ItemBuilder(Material.IRON_SWORD).addEnchant(Enchantment.DURABILITY, 1)), new GameChestItem(GameChestItem.ItemType.SWORD, new ItemBuilder(Material.STONE_SWORD).addEnchant(Enchantment.DAMAGE_ALL, 1)), new GameChestItem(GameChestItem.ItemType.POTION_HURT, new ItemBuilder(Material.POTION, 1, PotionIDs.POISON.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.POISON, 80, 1)).createPotion(true), 1, 2), new GameChestItem(GameChestItem.ItemType.POTION_HURT, new ItemBuilder(Material.POTION, 1, PotionIDs.SLOW.getDataByte()).setPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, 1)).createPotion(true), 1, 2)};
    }
}
