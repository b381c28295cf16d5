/*
 * Lists the shop setups a server can run, each bundling an id, the category shops it offers and
 * the four currencies it prices in. initialize makes one setup active by clearing and refilling
 * the static registries in Shop and Currency, which Shop.getFromId and Currency.fromMaterial then
 * read, so it must run before those lookups reflect this setup. getDefaultQuickBuy returns an
 * empty array unless a constant overrides it, as the two normal setups do. fromId maps a stored id
 * back to its constant.
 */
package net.syneren.minigames.bedwars.core.shop;

import java.util.Arrays;
import java.util.stream.Stream;

import net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories.FenvolixArmor;
import net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories.FenvolixBlocks;
import net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories.FenvolixMelee;
import net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories.FenvolixPotions;
import net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories.FenvolixRanged;
import net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories.FenvolixTools;
import net.syneren.minigames.bedwars.core.shop.fenvolix.normal.categories.FenvolixUtility;
import net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories.MonsterArmorShop;
import net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories.MonsterBlocksShop;
import net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories.MonsterMeleeShop;
import net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories.MonsterRangedShop;
import net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories.MonsterSoulItemShop;
import net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories.MonsterToolsShop;
import net.syneren.minigames.bedwars.core.shop.fenvolix.monsters.categories.MonsterUtilitiesShop;
import net.syneren.minigames.bedwars.core.shop.pika.normal.categories.PikaArmor;
import net.syneren.minigames.bedwars.core.shop.pika.normal.categories.PikaBlocks;
import net.syneren.minigames.bedwars.core.shop.pika.normal.categories.PikaMelee;
import net.syneren.minigames.bedwars.core.shop.pika.normal.categories.PikaPotions;
import net.syneren.minigames.bedwars.core.shop.pika.normal.categories.PikaRanged;
import net.syneren.minigames.bedwars.core.shop.pika.normal.categories.PikaTools;
import net.syneren.minigames.bedwars.core.shop.pika.normal.categories.PikaUtility;
import net.syneren.minigames.bedwars.core.shop.pika.op.categories.OpArmor;
import net.syneren.minigames.bedwars.core.shop.pika.op.categories.OpBlocks;
import net.syneren.minigames.bedwars.core.shop.pika.op.categories.OpMelee;
import net.syneren.minigames.bedwars.core.shop.pika.op.categories.OpPotions;
import net.syneren.minigames.bedwars.core.shop.pika.op.categories.OpRanged;
import net.syneren.minigames.bedwars.core.shop.pika.op.categories.OpTools;

public enum ShopType {

    /**
     * The shop instances for every constant are built once, when this enum loads, and each call to
     * initialize reuses them.
     */
    FENVOLIX_NORMAL(1, new Shop[]{
            new FenvolixBlocks(),
            new FenvolixArmor(),
            new FenvolixMelee(),
            new FenvolixPotions(),
            new FenvolixRanged(),
            new FenvolixTools(),
            new FenvolixUtility(),
    }, new Currency[]{
            Currency.IRON,
            Currency.GOLD,
            Currency.DIAMOND,
            Currency.EMERALD
    }) {
        @Override
        public ShopItem[] getDefaultQuickBuy() {
            // Returns a new array on each call, but its entries are the category classes' shared
            // static ShopItem fields.
            return new ShopItem[]{
                    FenvolixArmor.IRON_ARMOR,
                    FenvolixBlocks.WOOL,
                    FenvolixBlocks.CLAY,
                    FenvolixBlocks.ENDSTONE,
                    FenvolixBlocks.LADDERS,
                    FenvolixBlocks.WOOD,
                    FenvolixMelee.STONE_SWORD,
                    FenvolixMelee.IRON_SWORD,
                    FenvolixMelee.KNOCKBACK_STICK,
                    FenvolixRanged.ARROWS,
                    FenvolixRanged.BOW,
                    FenvolixTools.SHEARS,
                    FenvolixTools.WOOD_PICK,
                    FenvolixTools.WOOD_AXE,
                    FenvolixUtility.GOLDEN_APPLE,
                    FenvolixUtility.FIREBALL,
                    FenvolixUtility.TNT,
                    FenvolixUtility.ENDER_PEARL,
                    FenvolixUtility.PLAYER_TRACKER,
                    FenvolixPotions.SPEED_POTION,
                    FenvolixPotions.JUMP_POTION
            };
        }
    },
    /**
     * Without an override, this setup's default quick buy is empty; the ids in use are 1, 3, 4 and
     * 5, so no constant has 2.
     */
    FENVOLIX_MONSTERS(3, new Shop[]{ // mended: the monster shops stood in no type
            new MonsterBlocksShop(),
            new MonsterMeleeShop(),
            new MonsterArmorShop(),
            new MonsterToolsShop(),
            new MonsterRangedShop(),
            new MonsterUtilitiesShop(),
            new MonsterSoulItemShop()
    }, new Currency[]{
            Currency.MONSTERS_BRONZE,
            Currency.MONSTERS_SILVER,
            Currency.MONSTERS_GOLD,
            Currency.MONSTERS_SOUL_COIN
    }),
    PIKA_NORMAL(4, new Shop[]{
            new PikaBlocks(),
            new PikaArmor(),
            new PikaMelee(),
            new PikaPotions(),
            new PikaRanged(),
            new PikaTools(),
            new PikaUtility()
    }, new Currency[]{
            Currency.MAIN_1,
            Currency.MAIN_2,
            Currency.MID,
            Currency.UPGRADES
    }) {
        @Override
        public ShopItem[] getDefaultQuickBuy() {
            return new ShopItem[]{
                    PikaArmor.IRON_ARMOR,
                    PikaBlocks.WOOL,
                    PikaBlocks.GLASS,
                    PikaBlocks.ENDSTONE,
                    PikaBlocks.LADDERS,
                    PikaBlocks.WOOD,
                    PikaMelee.STONE_SWORD,
                    PikaMelee.IRON_SWORD,
                    PikaMelee.KNOCKBACK_STICK,
                    PikaRanged.ARROWS,
                    PikaRanged.BOW,
                    PikaTools.SHEARS,
                    PikaTools.WOOD_PICK,
                    PikaTools.WOOD_AXE,
                    PikaUtility.GOLDEN_APPLE,
                    PikaUtility.FIREBALL,
                    PikaUtility.TNT,
                    PikaUtility.ENDER_PEARL,
                    PikaUtility.PLAYER_TRACKER,
                    PikaPotions.SPEED_POTION,
                    PikaPotions.JUMP_POTION
            };
        }
    },
    /**
     * PIKA_OP prices in the same four currencies as PIKA_NORMAL and, like FENVOLIX_MONSTERS, has
     * an empty default quick buy.
     */
    PIKA_OP(5, new Shop[]{ // mended: the OP shops stood in no type
            new OpArmor(),
            new OpBlocks(),
            new OpMelee(),
            new OpRanged(),
            new OpTools(),
            new OpPotions()
    }, new Currency[]{
            Currency.MAIN_1,
            Currency.MAIN_2,
            Currency.MID,
            Currency.UPGRADES
    });

    /**
     * Copy of values() taken once and reused by fromId.
     */
    public static final ShopType[] CACHE = values();
    private final int id;
    private final Shop[] shops;
    private final Currency[] currencies;

    /**
     * Nothing is merged: calling this for another constant drops the previous shops and currencies
     * entirely. Shops sharing an id collapse into one because Shop equality is by id. For
     * PIKA_NORMAL an iron ingot then resolves to MAIN_1 rather than IRON.
     */
    public void initialize() {
        Shop.shops.clear();
        Shop.shops.addAll(Arrays.asList(this.shops));
        Currency.currencies.clear();
        // If two currencies in the array shared a material, the later one would replace the
        // earlier.
        Stream.of(this.currencies).forEach(currency -> Currency.currencies.put(currency.getMaterial(), currency));
    }

    /**
     * Base version used by constants without an override.
     */
    public ShopItem[] getDefaultQuickBuy() {
        return new ShopItem[0];
    }

    /**
     * Scans the cached constants in order; an unknown id such as 2 throws IllegalArgumentException
     * rather than returning null.
     */
    public static ShopType fromId(int id) {
        for (ShopType shop : CACHE) {
            if (shop.getId() == id) {
                return shop;
            }
        }

        throw new IllegalArgumentException();
    }

    ShopType(int id, Shop[] shops, Currency[] currencies) {
        this.id = id;
        this.shops = shops;
        this.currencies = currencies;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the internal arrays, so edits to them change what later initialize calls install.
     */
    public Shop[] getShops() {
        return shops;
    }

    public Currency[] getCurrencies() {
        return currencies;
    }
}
