/*
 * Builds the normal-mode potions category, shop id 7, selling Speed and Jump potions as shared
 * static ShopItem constants. Each potion gets its data value from PotionIDs and an explicit
 * PotionEffect. Its emerald price is chosen from teamSize when the class initializes.
 */
package net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.util.PotionIDs;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FenvolixPotions extends Shop {

    @Override
    public int getId() {
        return 7;
    }

    @Override
    public String getName() {
        return "Potion";
    }

    /**
     * Declared before the potions so their ShopItem constructors receive this instance rather than
     * null.
     */
    private static final FenvolixPotions INSTANCE = new FenvolixPotions();

    /**
     * 900 ticks is 45 s and amplifier 2 is level III. The price is 1 emerald when teamSize is at
     * most 4 and 2 otherwise, fixed once at class initialization.
     */
    public static final ShopItem SPEED_POTION = new ShopItem(1,
            new ItemBuilder(Material.POTION, 1, PotionIDs.SPEED.getDataByte())
                    .setPotionEffect(new PotionEffect(PotionEffectType.SPEED, 900, 2))
                    .createPotion(false)
                    .setName("&aPotion of Speed")
                    .toItemStack(),
            Currency.EMERALD, teamSize <= 4 ? 1 : 2, INSTANCE
    );

    /**
     * Amplifier 5 gives Jump VI for 45 s; the price rule is the same as for Speed.
     */
    public static final ShopItem JUMP_POTION = new ShopItem(2,
            new ItemBuilder(Material.POTION, 1, PotionIDs.JUMP.getDataByte())
                    .setPotionEffect(new PotionEffect(PotionEffectType.JUMP, 900, 5))
                    .createPotion(false)
                    .setName("&aPotion of Jump")
                    .toItemStack(),
            Currency.EMERALD, teamSize <= 4 ? 1 : 2, INSTANCE
    );

    @Override
    public ShopItem[] getContents() {
        return new ShopItem[] {
                SPEED_POTION, JUMP_POTION
        };
    }

    /**
     * The levels and durations written here (III, VI, 45 s) come from the amplifiers and tick
     * counts above.
     */
    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.POTION)
                .setName("&e&lPotions")
                .addLoreLines(
                        "",
                        "&7Items:",
                        "  &e▪ &7Speed III Potion (45s)",
                        "  &e▪ &7Jump VI Potion (45s)"
                );
    }

}
