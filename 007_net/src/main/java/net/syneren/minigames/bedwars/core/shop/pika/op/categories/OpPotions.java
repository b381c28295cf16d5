/*
 * Defines the Potion category, with id 7, for the Op shop variant. It sells three drinkable
 * potions that each cost MID. Every entry gets its item's data value from PotionIDs, attaches a
 * PotionEffect, names the item and finishes through createPotion(false) before it is built. Unlike
 * the other categories, each ShopItem also receives a plain-text name as an extra fifth argument.
 * All objects are rebuilt per getContents call.
 */
package net.syneren.minigames.bedwars.core.shop.pika.op.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.core.utils.inventory.PotionIDs;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class OpPotions extends Shop {
    @Override
    public int getId() {
        return 7;
    }

    @Override
    public String getName() {
        return "Potion";
    }

    @Override
    public ShopItem[] getContents() {
        // Each effect lasts 1200 ticks, which is 60 seconds at the game's 20 ticks per second.
        // Bukkit amplifiers count from zero, so 2 gives Speed III, 4 gives Jump V and 0 gives
        // Strength I; these match the icon lore. Strength costs 5 MID, and the other two cost 2
        // MID.
        return new ShopItem[] {
                new ShopItem(1,
                        new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1200, 2))
                                .setName("&aPotion of Speed")
                        .createPotion(false).toItemStack(),
                        Currency.MID, 2, this, "Potion of Speed"
                ),
                new ShopItem(2,
                        new ItemBuilder(Material.POTION, 1, PotionIDs.JUMP.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1200, 4))
                                .setName("&aPotion of Jump")
                                .createPotion(false).toItemStack(),
                        Currency.MID, 2, this, "Potion of Jump"
                ),
                new ShopItem(3,
                        new ItemBuilder(Material.POTION, 1, PotionIDs.INCREASE_DAMAGE.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1200, 0))
                                .setName("&aPotion of Strength")
                                .createPotion(false).toItemStack(),
                        Currency.MID, 5, this, "Potion of Strength"
                )
        };
    }

    /**
     * The lore's levels and the 60s duration are typed by hand. If a duration or amplifier in
     * getContents changes, this text must be updated to match.
     */
    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.POTION)
                .setName("&c&lPotions")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &b◆ &fSpeed III Potion (60s)",
                        "  &b◆ &fJump V Potion (60s)",
                        "  &b◆ &fStrength I Potion (60s)"
                );
    }
}
