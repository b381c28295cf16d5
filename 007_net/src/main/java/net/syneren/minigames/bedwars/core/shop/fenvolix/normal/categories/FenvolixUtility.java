/*
 * Defines the Utility shop category: one shared instance, eight ready-built ShopItems, the list
 * returned by getContents, and the menu icon. Each item is created once when the class initializes
 * and is linked to the category through the instance field. Prices span iron, gold and emerald.
 * The TNT price alone is chosen from teamSize when the class loads.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class FenvolixUtility extends Shop {

    @Override
    public int getId() {
        return 6;
    }

    @Override
    public String getName() {
        return "Utility";
    }

    /**
     * This must stay above the item constants. Static fields initialize in text order, and any
     * item built before this line would receive a null shop.
     */
    private static final FenvolixUtility instance = new FenvolixUtility();

    public static final ShopItem GOLDEN_APPLE = new ShopItem(1, new ItemBuilder(Material.GOLDEN_APPLE,1)
            .setName("&7Golden Apple")
            .toItemStack(),
            Currency.GOLD, 3, instance
    );
    /**
     * The item sold as Silverfish is a snowball given Luck through addEnchantGlow. Its name and
     * this enchantment are what set it apart from a plain snowball.
     */
    public static final ShopItem SILVERFISH = new ShopItem(2, new ItemBuilder(Material.SNOW_BALL,1)
            .setName("&7Silverfish")
            .addEnchantGlow(Enchantment.LUCK,1)
            .toItemStack(),
            Currency.IRON, 30, instance
    );
    public static final ShopItem IRON_GOLEM = new ShopItem(3, new ItemBuilder(Material.MONSTER_EGG,1)
            .setName("&7Iron Golem Egg")
            .toItemStack(),
            Currency.IRON, 100, instance
    );
    public static final ShopItem FIREBALL = new ShopItem(4, new ItemBuilder(Material.FIREBALL,1)
            .setName("&7Fireball")
            .toItemStack(),
            Currency.IRON, 40, instance
    );
    /**
     * The gold price is picked from teamSize when the class initializes. A value of 2 or less
     * gives 4, 3 or 4 gives 6, and anything higher gives 12; for example, a teamSize of 3 yields
     * 6. Because the field is static final, the price is fixed at that moment, and a later change
     * to teamSize does not reprice it.
     */
    public static final ShopItem TNT = new ShopItem(5, new ItemBuilder(Material.TNT,1)
            .setName("&7TNT")
            .toItemStack(),
            Currency.GOLD, (teamSize <= 2 ? 4 : (teamSize <= 4 ? 6 : 12 )), instance
    );
    public static final ShopItem ENDER_PEARL = new ShopItem(6, new ItemBuilder(Material.ENDER_PEARL,1)
            .setName("&7Ender Pearl")
            .toItemStack(),
            Currency.EMERALD, 4, instance
    );
    public static final ShopItem WATER_BUCKET = new ShopItem(7, new ItemBuilder(Material.WATER_BUCKET,1)
            .setName("&7Water Bucket")
            .toItemStack(),
            Currency.EMERALD, 1, instance
    );
    public static final ShopItem PLAYER_TRACKER = new ShopItem(8, new ItemBuilder(Material.COMPASS,1)
            .setName("&7Player Tracker")
            .toItemStack(),
            Currency.EMERALD, 2, instance
    );

    @Override
    public ShopItem[] getContents() {
        // A new array is built on each call, with the items paired in the order listed.
        return new ShopItem[]{
                GOLDEN_APPLE, SILVERFISH,
                IRON_GOLEM, FIREBALL,
                TNT, ENDER_PEARL,
                WATER_BUCKET, PLAYER_TRACKER
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // These lore lines are hand-kept and must be edited alongside the item constants whenever
        // an item is added or renamed.
        return new ItemBuilder(Material.GOLDEN_APPLE)
                .setName("&e&lUtility")
                .addLoreLines("",
                        "&7Items:", "  &e▪ &7Golden Apple", "  &e▪ &7Silverfish",
                        "  &e▪ &7Iron Golem Egg", "  &e▪ &7Fireball", "  &e▪ &7TNT",
                        "  &e▪ &7Ender Pearl", "  &e▪ &7Water Bucket", "  &e▪ &7Player Tracker");
    }

}
