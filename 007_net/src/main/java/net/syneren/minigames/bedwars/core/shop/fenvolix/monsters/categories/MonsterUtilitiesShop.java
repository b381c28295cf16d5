/*
 * Builds the monster-mode utilities category, shop id 6, which sells seven consumables: potions, a
 * golden apple and an antidote. getContents builds every ItemStack anew on each call and prices
 * them in monster bronze, silver or gold. getIcon lists the same items with hand-written
 * durations. Only the three items that set a PotionEffect pass a fourth argument to ShopItem, and
 * that argument is their display name without colour codes.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.util.PotionIDs;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MonsterUtilitiesShop extends Shop {

    @Override
    public int getId() {
        return 6;
    }

    @Override
    public String getName() {
        return "Monster Utilities";
    }

    @Override
    public ShopItem[] getContents() {
        return new ShopItem[] {
                new ShopItem(1,
                        new ItemBuilder(Material.POTION, 1, PotionIDs.JUMP.getDataByte())
                        .setPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 0))
                        .setLore("&8&oMade from the juice of bronze apples, a refreshing ", "&8&odrink that will heal you up. ", "&8&oApplies Regeneration I for 5 seconds..").setName("&aBronze Apple Juice").createPotion(false).toItemStack(),
                        Currency.MONSTERS_BRONZE, 8,this, "Bronze Apple Juice"),
                new ShopItem(2,
                        new ItemBuilder(Material.GOLDEN_APPLE, 1)
                                .setLore("&8&oA tasty delicacy with potent healing powers.")
                                .setName("&7Silver Apple").toItemStack(),
                        Currency.MONSTERS_SILVER, 3,this),
                new ShopItem(3,
                        new ItemBuilder(Material.POTION, 1)
                                .setLore("&8&oWashes away even the strongest poison with ease.")
                                .setName("&7Antidote").toItemStack(),
                        Currency.MONSTERS_SILVER, 1,this),
                new ShopItem(4,
                        new ItemBuilder(Material.POTION, 1, PotionIDs.FIRE_RESISTANCE.getDataByte())
                                .setLore("&8&oThis dangerous bottle will ignite every enemy ", "&8&ostanding close to you. Handle with caution.")
                                .setName("&aFlask of Fire").createPotion(true).toItemStack(),
                        Currency.MONSTERS_GOLD, 1,this),
                new ShopItem(5,
                        new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 900, 1))
                                .setLore("&8&oGrants you the ability to run like the wind.")
                                .setName("&aPotion of Speed").createPotion(false).toItemStack(),
                        Currency.MONSTERS_GOLD, 2,this, "Potion of Speed"),
                new ShopItem(6,
                        new ItemBuilder(Material.POTION, 1, PotionIDs.JUMP.getDataByte())
                                .setPotionEffect(new PotionEffect(PotionEffectType.JUMP, 900, 4))
                                .setLore("&8&oGrants you the ability to jump like... not the wind.")
                                .setName("&aPotion of Jump").createPotion(false).toItemStack(),
                        Currency.MONSTERS_GOLD, 2,this, "Potion of Jump"),
                new ShopItem(7,
                        new ItemBuilder(Material.POTION, 1, PotionIDs.REGENERATION.getDataByte())
                                .setLore("&8&oA drink that gives off a calming aroma. ", "&8&oAll monsters will stop attacking you for 30 seconds.")
                                .setName("&aPotion of Peacefulness").toItemStack(),
                        Currency.MONSTERS_GOLD, 3,this),
        };
    }

    @Override
    public ItemBuilder getIcon() {
        // The 5 s and 45 s figures match the tick counts set in getContents. No effect is set on
        // the Flask of Fire or the Potion of Peacefulness in this file, so their 9 s and 30 s
        // figures are not derived from anything here.
        return new ItemBuilder(Material.GOLDEN_APPLE)
                .setName("&e&lUtility")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &e▪ &7Bronze Apple Juice (5s)", "  &e▪ &7Silver Apple", "  &e▪ &7Antidote",
                        "  &e▪ &7Flask of Fire (9s)", "  &e▪ &7Speed II Potion (45s)", "  &e▪ &7Jump V Potion (45s)",
                        "  &e▪ &7Potion of Peacefulness (30s)"
                );
    }

}
