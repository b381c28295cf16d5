/*
 * Defines the Utility category of the shop with id 6. It offers consumables and gadgets across
 * three currencies: MAIN_1, MAIN_2 and MID. As in the tools category, each item is a static
 * ShopItem built once at class initialization and bound to the single private instance.
 * getContents exposes those shared objects in id order, and getIcon builds a separate summary
 * item.
 */
package net.syneren.minigames.bedwars.core.shop.pika.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class PikaUtility extends Shop {

    @Override
    @SuppressWarnings("SameReturnValue")
    public int getId() {
        return 6;
    }

    @Override
    @SuppressWarnings("SameReturnValue")
    public String getName() {
        return "Utility";
    }

    /**
     * This field is declared before the item constants because static initialization runs top to
     * bottom. If it were declared after them, each ShopItem would be constructed with a null
     * owner.
     */
    private static final PikaUtility instance = new PikaUtility();

    public static final ShopItem GOLDEN_APPLE = new ShopItem(1,
            new ItemBuilder(Material.GOLDEN_APPLE, 1).setName("&7Golden Apple").toItemStack(),
            Currency.MAIN_2, 3, instance
    );
    /**
     * The stack itself is a snowball named Silverfish with a LUCK enchantment applied through
     * addEnchantGlow. No spawning behaviour appears in this class.
     */
    public static final ShopItem SILVERFISH = new ShopItem(2,
            new ItemBuilder(Material.SNOW_BALL, 1).setName("&7Silverfish")
                    .addEnchantGlow(Enchantment.LUCK, 1).toItemStack(),
            Currency.MAIN_1, 50, instance
    );

    public static final ShopItem IRON_GOLEM = new ShopItem(3,
            new ItemBuilder(Material.MONSTER_EGG, 1).setName("&7Iron Golem Egg").toItemStack(),
            Currency.MAIN_1, 150, instance
    );

    public static final ShopItem FIREBALL = new ShopItem(4,
            new ItemBuilder(Material.FIREBALL, 1).setName("&7Fireball").toItemStack(),
            Currency.MAIN_1, 40, instance
    );

    // TNT price grows with the team size
    public static final ShopItem TNT = new ShopItem(5,
            new ItemBuilder(Material.TNT, 1).setName("&7TNT").toItemStack(),
            Currency.MAIN_2, teamSize <= 2 ?
                    4 : teamSize <= 4 ? 6 : 12, instance
    );

    /**
     * The last three items cost Currency.MID in small amounts: 4, 1 and 2. In this category MID is
     * used only here.
     */
    public static final ShopItem ENDER_PEARL = new ShopItem(6,
            new ItemBuilder(Material.ENDER_PEARL, 1).setName("&7Ender Pearl").toItemStack(),
            Currency.MID, 4, instance
    );

    public static final ShopItem WATER_BUCKET = new ShopItem(7,
            new ItemBuilder(Material.WATER_BUCKET, 1).setName("&7Water Bucket").toItemStack(),
            Currency.MID, 1, instance
    );

    public static final ShopItem PLAYER_TRACKER = new ShopItem(8,
            new ItemBuilder(Material.COMPASS, 1).setName("&7Player Tracker").toItemStack(),
            Currency.MID, 2, instance
    );

    /**
     * Returns a new array on each call, holding the eight shared constants in the order of their
     * first constructor arguments, 1 to 8.
     */
    @Override
    public ShopItem[] getContents() {
        return new ShopItem[]{
                GOLDEN_APPLE, SILVERFISH, IRON_GOLEM, FIREBALL, TNT, ENDER_PEARL, WATER_BUCKET, PLAYER_TRACKER
        };
    }

    /**
     * The hand-written lore lists six items and covers Water Bucket and Player Tracker with "...
     * and more". It does not follow changes to getContents on its own.
     */
    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.TNT)
                .setName("&c&lUtility")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &b◆ &fGolden Apple",
                        "  &b◆ &fSilverfish",
                        "  &b◆ &fIron Golem Egg",
                        "  &b◆ &fFireball",
                        "  &b◆ &fTNT",
                        "  &b◆ &fEnder Pearl",
                        "  &b◆ &f... and more"
                );
    }
}
