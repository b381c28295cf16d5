/*
 * Defines the Tools category of the shop: shears plus tiered pickaxes and axes, each offered for
 * one of two currencies. Every item is built once, while the class initializes, as a static
 * ShopItem constant bound to the single private instance. As a result, every getContents call
 * returns a new array that still holds those same item objects. getIcon separately builds the
 * display item whose lore summarizes what the category sells.
 */
package net.syneren.minigames.bedwars.core.shop.pika.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class PikaTools extends Shop {
    /**
     * Returns 5, the same id that OpTools returns, so the Pika and Op tool categories share an id.
     */
    @Override
    @SuppressWarnings("SameReturnValue")
    public int getId() {
        return 5;
    }

    @Override
    @SuppressWarnings("SameReturnValue")
    public String getName() {
        return "Tools";
    }

    /**
     * This field must stay above the item constants. Static fields initialize in textual order, so
     * if it moved below them, every ShopItem below would receive null as its owning shop.
     */
    private static final PikaTools instance = new PikaTools();

    public static final ShopItem SHEARS = new ShopItem(1,
            new ItemBuilder(Material.SHEARS, 1).setName("&7Shears").toItemStack(),
            Currency.MAIN_1, 20, instance
    );
    /**
     * The wooden tools use addEnchant, while the stone, iron and diamond pickaxes and the diamond
     * axe use addUnsafeEnchantment. DIG_SPEED climbs 1, 1, 2, 3 across the pickaxes from wood to
     * diamond.
     */
    public static final ShopItem WOOD_PICK = new ShopItem(2,
            new ItemBuilder(Material.WOOD_PICKAXE, 1).setName("&7Wooden Pickaxe")
                    .addEnchant(Enchantment.DIG_SPEED, 1).toItemStack(),
            Currency.MAIN_1, 10, instance
    );

    public static final ShopItem STONE_PICK = new ShopItem(3,
            new ItemBuilder(Material.STONE_PICKAXE, 1).setName("&7Stone Pickaxe")
                    .addUnsafeEnchantment(Enchantment.DIG_SPEED, 1).toItemStack(),
            Currency.MAIN_1, 30, instance
    );

    /**
     * The pickaxes switch from MAIN_1 to MAIN_2 at the iron tier: iron is 8 MAIN_2, while stone is
     * 30 MAIN_1.
     */
    public static final ShopItem IRON_PICK = new ShopItem(4,
            new ItemBuilder(Material.IRON_PICKAXE, 1).setName("&7Iron Pickaxe")
                    .addUnsafeEnchantment(Enchantment.DIG_SPEED, 2).toItemStack(),
            Currency.MAIN_2, 8, instance
    );

    public static final ShopItem DIAMOND_PICK = new ShopItem(5,
            new ItemBuilder(Material.DIAMOND_PICKAXE, 1).setName("&7Diamond Pickaxe")
                    .addUnsafeEnchantment(Enchantment.DIG_SPEED, 3).toItemStack(),
            Currency.MAIN_2, 12, instance
    );

    public static final ShopItem WOOD_AXE = new ShopItem(6,
            new ItemBuilder(Material.WOOD_AXE, 1).setName("&7Wooden Axe")
                    .addEnchant(Enchantment.DIG_SPEED, 1).toItemStack(),
            Currency.MAIN_1, 10, instance
    );

    public static final ShopItem IRON_AXE = new ShopItem(7,
            new ItemBuilder(Material.IRON_AXE, 1).setName("&7Iron Axe")
                    .addEnchant(Enchantment.DIG_SPEED, 1).toItemStack(),
            Currency.MAIN_2, 4, instance
    );

    public static final ShopItem DIAMOND_AXE = new ShopItem(8,
            new ItemBuilder(Material.DIAMOND_AXE, 1).setName("&7Diamond Axe")
                    .addUnsafeEnchantment(Enchantment.DIG_SPEED, 2).toItemStack(),
            Currency.MAIN_2, 12, instance
    );

    /**
     * A new array is built on each call, but it holds the eight shared constants in the same order
     * as their first constructor arguments, 1 to 8. A change to one ShopItem's state is therefore
     * visible through every array and every caller.
     */
    @Override
    public ShopItem[] getContents() {
        return new ShopItem[] {
                SHEARS, WOOD_PICK, STONE_PICK, IRON_PICK, DIAMOND_PICK, WOOD_AXE, IRON_AXE, DIAMOND_AXE
        };
    }

    /**
     * Returns an unfinished builder rather than a stack, so callers can keep chaining before they
     * build it. The lore is hand-written, not derived from getContents. It names six of the eight
     * items and leaves Wooden Axe and Iron Axe to "... and more", so it has to be edited by hand
     * when the stock changes.
     */
    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.DIAMOND_PICKAXE)
                .setName("&c&lTools")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &b◆ &fShears",
                        "  &b◆ &fWooden Pickaxe (Efficiency I)",
                        "  &b◆ &fStone Pickaxe (Efficiency I)",
                        "  &b◆ &fIron Pickaxe (Efficiency II)",
                        "  &b◆ &fDiamond Pickaxe (Efficiency III)",
                        "  &b◆ &fDiamond Axe (Efficiency II)",
                        "  &b◆ &f... and more"
                );
    }
}
