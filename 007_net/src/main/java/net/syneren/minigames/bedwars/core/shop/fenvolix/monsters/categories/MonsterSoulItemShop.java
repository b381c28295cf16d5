/*
 * Defines the soul item category of the monsters shop under id 7, where all four entries are
 * priced in MONSTERS_SOUL_COIN. getContents returns fresh ShopItem objects on each call with ids
 * 1, 2, 4 and 5, leaving id 3 unused. The effects each lore text describes are not applied by this
 * class.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.util.PotionIDs;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Color;
import org.bukkit.Material;

public class MonsterSoulItemShop extends Shop {
    @Override
    public int getId() {
        return 7;
    }

    @Override
    public String getName() {
        return "Monster Soul Items";
    }

    @Override
    public ShopItem[] getContents() {
        // The potion entry uses a three-argument ItemBuilder that also passes the data byte stored
        // in PotionIDs.INCREASE_DAMAGE; the other entries use the two-argument form with a stack
        // size of 1.
        return new ShopItem[] {
                new ShopItem(1, new ItemBuilder(Material.LEATHER_CHESTPLATE, 1)
                        .setLore("&8&oThis extremely powerful cloak will nullify the damage", "&8&o of the next attack you suffer.")
                        .setName("&7Soul Cloak").setLeatherArmorColor(Color.BLACK).toItemStack(), Currency.MONSTERS_SOUL_COIN, 1, this),
                new ShopItem(2, new ItemBuilder(Material.GOLDEN_APPLE, 1)
                        .setLore("&8&oThe essence of a magical apple. ", "&8&oBe fully healed, receive 10 extra hearts, poison and fire immunity, ",
                                "&8&ostrength I for 12 seconds and regeneration I ", "&8&ofor 2 minutes.")
                        .setName("&7Apple Essence").toItemStack(), Currency.MONSTERS_SOUL_COIN, 1, this),
                new ShopItem(4, new ItemBuilder(Material.BARRIER, 1)
                        .setLore("&8&oHandle with extreme caution. ", "&8&oTriggers the End of the world event instantly.")
                        .setName("&7End of the World").toItemStack(), Currency.MONSTERS_SOUL_COIN, 2, this),
                new ShopItem(5, new ItemBuilder(Material.POTION, 1, PotionIDs.INCREASE_DAMAGE.getDataByte())
                        .setLore("&8&oA potion made from the raw essence of a soul. ", "&8&oGrants speed IV, strength II, resistance I ",
                                "&8&oand regeneration I for 30 seconds. ", "&8&oBeware, as there might be drawbacks.")
                        .setName("&aSoul Essence Potion").toItemStack(), Currency.MONSTERS_SOUL_COIN, 1, this)
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // Icon lore is fixed text; the 30s note on the potion line repeats the duration stated in
        // that item's lore.
        return new ItemBuilder(Material.NETHER_STAR).setName("&e&lSoul Items").addLoreLines(
                "",
                "&7Items:",
                "  &e▪ &7Soul Cloak",
                "  &e▪ &7Apple Essence",
                "  &e▪ &7End of the World",
                "  &e▪ &7Soul Essence Potion (30s)");
    }
}
