/*
 * Defines the Potions shop category for the Pika layout: two potions, each costing 1 MID, plus
 * getContents and the menu icon. Each potion is built once when the class initializes. It takes a
 * data byte from PotionIDs, has a PotionEffect set on it, and has its attributes hidden. The
 * instance field ties both items to category id 7.
 */
package net.syneren.minigames.bedwars.core.shop.pika.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.util.PotionIDs;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PikaPotions extends Shop {

    @Override
    public int getId() {
        return 7;
    }

    @Override
    public String getName() {
        return "Potion";
    }

    /**
     * This must precede the item constants, because static fields initialize in text order.
     */
    private static final PikaPotions instance = new PikaPotions();

    /**
     * The duration of 900 is in ticks, which at 20 ticks per second gives the 45s shown in the
     * lore. The amplifier is zero-based, so 1 produces level II, matching the item name.
     */
    public static final ShopItem SPEED_POTION = new ShopItem(1, new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte())
            .setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 900, 1)).createPotion(false)
            .setName("&aPotion of Speed II")
            .hideAttributes()
            .toItemStack(),
            Currency.MID, 1, instance);

    /**
     * With the amplifier zero-based, a value of 4 gives Jump V. The 900 ticks again match the 45s
     * in the lore.
     */
    public static final ShopItem JUMP_POTION = new ShopItem(2, new ItemBuilder(Material.POTION, 1, PotionIDs.JUMP.getDataByte())
            .setPotionEffect(new PotionEffect(PotionEffectType.JUMP, 900, 4)).createPotion(false)
            .setName("&aPotion of Jump V")
            .hideAttributes()
            .toItemStack(),
            Currency.MID, 1, instance);

    @Override
    public ShopItem[] getContents() {
        // A new array is built on each call: speed first, then jump.
        return new ShopItem[]{
                SPEED_POTION,
                JUMP_POTION
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The lore repeats the potion levels and durations by hand. If the effect amplifier or the
        // 900-tick duration changes, this text must change with it.
        return new ItemBuilder(Material.POTION)
                .setName("&c&lPotions")
                .addLoreLines("",
                        "&7Items:",
                        "  &b◆ &fSpeed II Potion (45s)",
                        "  &b◆ &fJump V Potion (45s)");
    }

}
