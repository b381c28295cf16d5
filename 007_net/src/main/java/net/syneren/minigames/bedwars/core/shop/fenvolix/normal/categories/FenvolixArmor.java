/*
 * Builds the normal-mode armor category, shop id 1, with three armor tiers held as public static
 * ShopItem constants so other code can refer to them directly. Each tier's stack is a single pair
 * of boots of that material. The trailing list names the leggings and boots the tier covers.
 * getContents returns a new array over the same three shared constants on every call.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories;

import java.util.Arrays;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;

public class FenvolixArmor extends Shop {

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public String getName() {
        return "Armor";
    }

    /**
     * Static fields initialize in textual order, so INSTANCE must stay above the item constants;
     * otherwise they would receive null as their shop.
     */
    private static final FenvolixArmor INSTANCE = new FenvolixArmor();

    /**
     * Prices go up by tier and currency: 24 iron, then 12 gold, then 6 emerald.
     */
    public static final ShopItem CHAINMAIL_ARMOR = new ShopItem(1,
            new ItemBuilder(Material.CHAINMAIL_BOOTS, 1)
                    .setName("&7Permanent Chainmail Armor")
                    .toItemStack(),
            Currency.IRON, 24, INSTANCE,
            Arrays.asList(
                    "&8▪ &fChainmail Leggings",
                    "&8▪ &fChainmail Boots"
            )
    );

    public static final ShopItem IRON_ARMOR = new ShopItem(2,
            new ItemBuilder(Material.IRON_BOOTS, 1)
                    .setName("&7Permanent Iron Armor")
                    .toItemStack(),
            Currency.GOLD, 12, INSTANCE,
            Arrays.asList(
                    "&8▪ &fIron Leggings",
                    "&8▪ &fIron Boots"
            )
    );

    public static final ShopItem DIAMOND_ARMOR = new ShopItem(3,
            new ItemBuilder(Material.DIAMOND_BOOTS, 1)
                    .setName("&7Permanent Diamond Armor")
                    .toItemStack(),
            Currency.EMERALD, 6, INSTANCE,
            Arrays.asList(
                    "&8▪ &fDiamond Leggings",
                    "&8▪ &fDiamond Boots"
            )
    );

    @Override
    public ShopItem[] getContents() {
        return new ShopItem[] {
                CHAINMAIL_ARMOR,
                IRON_ARMOR,
                DIAMOND_ARMOR
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The lore mirrors the three setName texts without their colour codes.
        return new ItemBuilder(Material.CHAINMAIL_HELMET)
                .setName("&e&lArmor")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &e▪ &7Permanent Chainmail Armor",
                        "  &e▪ &7Permanent Iron Armor",
                        "  &e▪ &7Permanent Diamond Armor"
                );
    }

}
