/*
 * Defines the Armor shop category for the Pika layout: three permanent armor sets, each priced in
 * a different currency. Every set is shown as boots and also carries a list of lines naming the
 * leggings and boots it stands for. getContents lists the sets from chainmail up to diamond, and
 * getIcon builds the menu icon with hand-written lore.
 */
package net.syneren.minigames.bedwars.core.shop.pika.normal.categories;

import java.util.Arrays;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;

public class PikaArmor extends Shop {

    @Override
    public int getId() {
        return 1;
    }

    /**
     * This must precede the item constants, because static fields initialize in text order and the
     * items read it as their shop.
     */
    private static final PikaArmor instance = new PikaArmor();

    /**
     * This uses ShopItem's six-argument form. The trailing list holds two formatted lines naming
     * the pieces in the set.
     */
    public static final ShopItem CHAINMAIL_ARMOR = new ShopItem(1, new ItemBuilder(Material.CHAINMAIL_BOOTS, 1)
            .setName("&7Permanent Chainmail Armor")
            .toItemStack(),
            Currency.MAIN_1, 24, instance,
            Arrays.asList("&b◆ &fChainmail Leggings", "&b◆ &fChainmail Boots"));

    public static final ShopItem IRON_ARMOR = new ShopItem(2, new ItemBuilder(Material.IRON_BOOTS, 1)
            .setName("&7Permanent Iron Armor")
            .toItemStack(),
            Currency.MAIN_2, 12, instance,
            Arrays.asList("&b◆ &fIron Leggings", "&b◆ &fIron Boots"));

    public static final ShopItem DIAMOND_ARMOR = new ShopItem(3, new ItemBuilder(Material.DIAMOND_BOOTS, 1)
            .setName("&7Permanent Diamond Armor")
            .toItemStack(),
            Currency.MID, 6, instance,
            Arrays.asList("&b◆ &fDiamond Leggings", "&b◆ &fDiamond Boots"));

    @Override
    public String getName() {
        return "Armor";
    }

    @Override
    public ShopItem[] getContents() {
        // A new array is built per call, ordered from the cheapest set to the most expensive.
        return new ShopItem[]{
                CHAINMAIL_ARMOR,
                IRON_ARMOR,
                DIAMOND_ARMOR
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // This lore is maintained by hand and is not read from getContents.
        return new ItemBuilder(Material.IRON_CHESTPLATE)
                .setName("&c&lArmor")
                .addLoreLines("",
                        "&7Items:",
                        "  &b◆ &fPermanent Chainmail Armor",
                        "  &b◆ &fPermanent Iron Armor",
                        "  &b◆ &fPermanent Diamond Armor");
    }

}
