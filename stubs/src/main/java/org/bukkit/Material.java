// Stand-in for the Bukkit API enum of that name. It holds both the legacy (1.8) names and the modern ones that the
// project's code and configs use; block, solidity and durability follow from the name.
package org.bukkit;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public enum Material {
    AIR, ANVIL, APPLE, ARROW, BARRIER, BEACON, BED, BED_BLOCK,
    BOAT, BOOK_AND_QUILL, BOW, CACTUS, CHAINMAIL_BOOTS, CHAINMAIL_CHESTPLATE, CHAINMAIL_HELMET, CHAINMAIL_LEGGINGS,
    CHEST, CLAY, CLAY_BRICK, COBBLESTONE, COMPASS, COOKED_CHICKEN, DIAMOND, DIAMOND_AXE,
    DIAMOND_BLOCK, DIAMOND_BOOTS, DIAMOND_CHESTPLATE, DIAMOND_HELMET, DIAMOND_LEGGINGS, DIAMOND_PICKAXE, DIAMOND_SWORD, EGG,
    EMERALD, EMERALD_BLOCK, ENCHANTMENT_TABLE, ENDER_CHEST, ENDER_PEARL, ENDER_STONE, EXP_BOTTLE, FEATHER,
    FIREBALL, FISHING_ROD, FLINT_AND_STEEL, FURNACE, GLASS, GLASS_BOTTLE, GOLDEN_APPLE, GOLD_BLOCK,
    GOLD_BOOTS, GOLD_INGOT, GOLD_PICKAXE, GOLD_SWORD, GRILLED_PORK, HAY_BLOCK, HOPPER, ICE,
    INK_SACK, IRON_AXE, IRON_BLOCK, IRON_BOOTS, IRON_CHESTPLATE, IRON_HELMET, IRON_INGOT, IRON_LEGGINGS,
    IRON_PICKAXE, IRON_SWORD, LADDER, LAVA, LAVA_BUCKET, LEATHER_BOOTS, LEATHER_CHESTPLATE, LEATHER_HELMET,
    LEATHER_LEGGINGS, MELON, MONSTER_EGG, NETHER_BRICK, NETHER_STAR, OBSIDIAN, POTION, PRISMARINE,
    PUMPKIN, RECORD_8, REDSTONE_BLOCK, SANDSTONE, SHEARS, SIGN_POST, SKULL, SKULL_ITEM,
    SLIME_BALL, SNOW_BALL, SNOW_BLOCK, STAINED_CLAY, STAINED_GLASS, STAINED_GLASS_PANE, STANDING_BANNER, STATIONARY_WATER,
    STATIONARY_LAVA, STICK, STONE_AXE, STONE_PICKAXE, STONE_SWORD, STORAGE_MINECART, TNT, TOTEM_OF_UNDYING,
    TRIPWIRE_HOOK, WATCH, WATER, WATER_BUCKET, WOOD, WOOD_AXE, WOOD_PICKAXE, WOOD_SWORD,
    WOOL, STONE, DIRT, GRASS, GRASS_BLOCK, SHORT_GRASS, BEDROCK, SAND,
    GRAVEL, OAK_PLANKS, OAK_LOG, LOG, TORCH, WALL_SIGN, OAK_SIGN, FIRE,
    GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_AXE, GOLD_SPADE, WOOD_SPADE, STONE_SPADE, IRON_SPADE,
    DIAMOND_SPADE, GOLDEN_HELMET, GOLDEN_CHESTPLATE, GOLDEN_LEGGINGS, GOLDEN_BOOTS, GOLDEN_SWORD, GOLDEN_PICKAXE, GOLDEN_AXE,
    GOLDEN_SHOVEL, WOODEN_SWORD, WOODEN_PICKAXE, WOODEN_AXE, WOODEN_SHOVEL, STONE_SHOVEL, IRON_SHOVEL, DIAMOND_SHOVEL,
    NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS, NETHERITE_SWORD, NETHERITE_PICKAXE, NETHERITE_AXE, NETHERITE_SHOVEL,
    NETHERITE_INGOT, DIAMOND_HOE, IRON_HOE, STONE_HOE, WOODEN_HOE, GOLDEN_HOE, NETHERITE_HOE, SHIELD,
    ELYTRA, TRIDENT, CROSSBOW, PLAYER_HEAD, EXPERIENCE_BOTTLE, GRAY_STAINED_GLASS_PANE, BLACK_STAINED_GLASS_PANE, WHITE_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, WHITE_WOOL, RED_WOOL, BLUE_WOOL, RED_BED, WHITE_BED, END_STONE,
    ENCHANTING_TABLE, BOOK, PAPER, NAME_TAG, CLOCK, GOLD_NUGGET, IRON_NUGGET, COAL,
    COAL_BLOCK, REDSTONE, LAPIS_LAZULI, LAPIS_BLOCK, QUARTZ, EMERALD_ORE, DIAMOND_ORE, IRON_ORE,
    GOLD_ORE, BREAD, COOKED_BEEF, GOLDEN_CARROT, ENCHANTED_GOLDEN_APPLE, SPLASH_POTION, BUCKET, MILK_BUCKET,
    END_PORTAL_FRAME, END_PORTAL, NETHER_PORTAL, SPAWNER, SPONGE, BONE, STRING, BLAZE_ROD,
    ARMOR_STAND, GREEN_STAINED_GLASS_PANE, STRUCTURE_VOID, SUGAR, BLAZE_POWDER, GHAST_TEAR, MAGMA_CREAM,
    // 1.8 plants, snow layer and cobweb (blocks you walk through)
    DEAD_BUSH, DOUBLE_PLANT, LONG_GRASS, RED_ROSE, SNOW, WEB, YELLOW_FLOWER,
    ENCHANTED_BOOK;

    private static final Set<String> NOT_SOLID = new HashSet<>(Arrays.asList("AIR", "WATER", "LAVA", "STATIONARY_WATER",
            "STATIONARY_LAVA", "LADDER", "TORCH", "SIGN_POST", "WALL_SIGN", "OAK_SIGN", "TRIPWIRE_HOOK", "STANDING_BANNER",
            "SHORT_GRASS", "FIRE", "END_PORTAL", "NETHER_PORTAL", "DEAD_BUSH", "DOUBLE_PLANT", "LONG_GRASS", "RED_ROSE", "SNOW", "WEB", "YELLOW_FLOWER"));
    /**
     * STRUCTURE_VOID is not in this set, so isBlock is false for it here, though Bukkit counts it
     * as a block.
     */
    private static final Set<String> BLOCKS = new HashSet<>(Arrays.asList("AIR", "ANVIL", "BARRIER", "BEACON", "BED_BLOCK",
            "CACTUS", "CHEST", "CLAY", "COBBLESTONE", "DIAMOND_BLOCK", "EMERALD_BLOCK", "ENCHANTMENT_TABLE", "ENDER_CHEST",
            "ENDER_STONE", "FURNACE", "GLASS", "GOLD_BLOCK", "HAY_BLOCK", "HOPPER", "ICE", "IRON_BLOCK", "LADDER", "LAVA",
            "MELON", "NETHER_BRICK", "OBSIDIAN", "PRISMARINE", "PUMPKIN", "REDSTONE_BLOCK", "SANDSTONE", "SIGN_POST", "SKULL",
            "SNOW_BLOCK", "STAINED_CLAY", "STAINED_GLASS", "STAINED_GLASS_PANE", "STANDING_BANNER", "STATIONARY_WATER",
            "STATIONARY_LAVA", "TNT", "TRIPWIRE_HOOK", "WATER", "WOOD", "WOOL", "STONE", "DIRT", "GRASS", "GRASS_BLOCK",
            "SHORT_GRASS", "BEDROCK", "SAND", "GRAVEL", "OAK_PLANKS", "OAK_LOG", "LOG", "TORCH", "WALL_SIGN", "OAK_SIGN", "FIRE",
            "PLAYER_HEAD", "GRAY_STAINED_GLASS_PANE", "BLACK_STAINED_GLASS_PANE", "WHITE_STAINED_GLASS_PANE",
            "RED_STAINED_GLASS_PANE", "LIME_STAINED_GLASS_PANE", "GREEN_STAINED_GLASS_PANE", "WHITE_WOOL", "RED_WOOL", "BLUE_WOOL", "RED_BED", "WHITE_BED",
            "END_STONE", "ENCHANTING_TABLE", "COAL_BLOCK", "LAPIS_BLOCK", "EMERALD_ORE", "DIAMOND_ORE", "IRON_ORE", "GOLD_ORE",
            "END_PORTAL_FRAME", "END_PORTAL", "NETHER_PORTAL", "SPAWNER", "SPONGE", "DEAD_BUSH", "DOUBLE_PLANT", "LONG_GRASS", "RED_ROSE", "SNOW", "WEB", "YELLOW_FLOWER"));

    public boolean isBlock() { return BLOCKS.contains(name()); }

    /**
     * Only AIR, the STATIONARY_ names and BED_BLOCK are excluded, so WATER, LAVA, FIRE, END_PORTAL
     * and NETHER_PORTAL count as items here, though Bukkit reports them as not items.
     */
    public boolean isItem() { return this != AIR && !name().startsWith("STATIONARY_") && this != BED_BLOCK; }

    public boolean isSolid() { return isBlock() && !NOT_SOLID.contains(name()); }

    public boolean isAir() { return this == AIR; }

    /** The 1.8 ids of the names that the 1.8 API has (name, id). */
    private static final String IDS_1_8 = "AIR 0 STONE 1 GRASS 2 DIRT 3 COBBLESTONE 4 WOOD 5 BEDROCK 7 WATER 8 STATIONARY_WATER 9"
            + " LAVA 10 STATIONARY_LAVA 11 SAND 12 GRAVEL 13 GOLD_ORE 14 IRON_ORE 15 LOG 17 SPONGE 19 GLASS 20 LAPIS_BLOCK 22"
            + " SANDSTONE 24 BED_BLOCK 26 WEB 30 LONG_GRASS 31 DEAD_BUSH 32 WOOL 35 YELLOW_FLOWER 37 RED_ROSE 38 GOLD_BLOCK 41"
            + " IRON_BLOCK 42 TNT 46 OBSIDIAN 49 TORCH 50 FIRE 51 CHEST 54 DIAMOND_ORE 56 DIAMOND_BLOCK 57 FURNACE 61 SIGN_POST 63"
            + " LADDER 65 WALL_SIGN 68 SNOW 78 ICE 79 SNOW_BLOCK 80 CACTUS 81 CLAY 82 PUMPKIN 86 STAINED_GLASS 95 NETHER_BRICK 112"
            + " ENCHANTMENT_TABLE 116 ENDER_STONE 121 EMERALD_ORE 129 ENDER_CHEST 130 TRIPWIRE_HOOK 131 EMERALD_BLOCK 133 BEACON 138"
            + " SKULL 144 ANVIL 145 REDSTONE_BLOCK 152 HOPPER 154 STAINED_CLAY 159 STAINED_GLASS_PANE 160 BARRIER 166 PRISMARINE 168"
            + " HAY_BLOCK 170 COAL_BLOCK 173 DOUBLE_PLANT 175 STANDING_BANNER 176 IRON_SPADE 256 IRON_PICKAXE 257 IRON_AXE 258"
            + " FLINT_AND_STEEL 259 APPLE 260 BOW 261 ARROW 262 COAL 263 DIAMOND 264 IRON_INGOT 265 GOLD_INGOT 266 IRON_SWORD 267"
            + " WOOD_SWORD 268 WOOD_SPADE 269 WOOD_PICKAXE 270 WOOD_AXE 271 STONE_SWORD 272 STONE_SPADE 273 STONE_PICKAXE 274"
            + " STONE_AXE 275 DIAMOND_SWORD 276 DIAMOND_SPADE 277 DIAMOND_PICKAXE 278 DIAMOND_AXE 279 STICK 280 GOLD_SWORD 283"
            + " GOLD_SPADE 284 GOLD_PICKAXE 285 GOLD_AXE 286 STRING 287 FEATHER 288 STONE_HOE 291 IRON_HOE 292 DIAMOND_HOE 293"
            + " BREAD 297 LEATHER_HELMET 298 LEATHER_CHESTPLATE 299 LEATHER_LEGGINGS 300 LEATHER_BOOTS 301 CHAINMAIL_HELMET 302"
            + " CHAINMAIL_CHESTPLATE 303 CHAINMAIL_LEGGINGS 304 CHAINMAIL_BOOTS 305 IRON_HELMET 306 IRON_CHESTPLATE 307"
            + " IRON_LEGGINGS 308 IRON_BOOTS 309 DIAMOND_HELMET 310 DIAMOND_CHESTPLATE 311 DIAMOND_LEGGINGS 312 DIAMOND_BOOTS 313"
            + " GOLD_HELMET 314 GOLD_CHESTPLATE 315 GOLD_LEGGINGS 316 GOLD_BOOTS 317 GRILLED_PORK 320 GOLDEN_APPLE 322 BUCKET 325"
            + " WATER_BUCKET 326 LAVA_BUCKET 327 REDSTONE 331 SNOW_BALL 332 BOAT 333 MILK_BUCKET 335 CLAY_BRICK 336 PAPER 339"
            + " BOOK 340 SLIME_BALL 341 STORAGE_MINECART 342 EGG 344 COMPASS 345 FISHING_ROD 346 WATCH 347 INK_SACK 351 BONE 352"
            + " SUGAR 353 BED 355 SHEARS 359 MELON 360 COOKED_BEEF 364 COOKED_CHICKEN 366 ENDER_PEARL 368 BLAZE_ROD 369"
            + " GHAST_TEAR 370 GOLD_NUGGET 371 POTION 373 GLASS_BOTTLE 374 BLAZE_POWDER 377 MAGMA_CREAM 378 MONSTER_EGG 383"
            + " EXP_BOTTLE 384 FIREBALL 385 BOOK_AND_QUILL 386 EMERALD 388 GOLDEN_CARROT 396 SKULL_ITEM 397 NETHER_STAR 399"
            + " ENCHANTED_BOOK 403 QUARTZ 406 ARMOR_STAND 416 NAME_TAG 421 RECORD_8 2263";

    /** The 1.8 API's numeric id (deprecated there); a name that 1.8 does not have has none, as on a modern server. */
    public int getId() {
        String[] ids = IDS_1_8.split(" ");
        for (int i = 0; i < ids.length; i += 2) {
            if (ids[i].equals(name())) return Integer.parseInt(ids[i + 1]);
        }
        throw new IllegalArgumentException("Cannot get ID of Modern Material");
    }

    public boolean isEdible() {
        return this == APPLE || this == GOLDEN_APPLE || this == COOKED_CHICKEN || this == GRILLED_PORK || this == MELON
                || this == BREAD || this == COOKED_BEEF || this == GOLDEN_CARROT || this == ENCHANTED_GOLDEN_APPLE;
    }

    public int getMaxStackSize() {
        // Beds, BOAT, STORAGE_MINECART, TOTEM_OF_UNDYING, ENCHANTED_BOOK, BOOK_AND_QUILL and
        // RECORD_8 fall through to 64 here, though each stacks to 1 in Bukkit. BUCKET, ARMOR_STAND
        // and OAK_SIGN also get 64 rather than 16, because only names ending in _BUCKET are
        // caught.
        if (getMaxDurability() > 0 || name().endsWith("_BUCKET") || this == POTION || this == SPLASH_POTION) return 1;
        return this == ENDER_PEARL || this == SNOW_BALL || this == EGG ? 16 : 64;
    }

    public short getMaxDurability() {
        String n = name();
        switch (n) {
            case "BOW": return 384;
            case "FISHING_ROD": case "FLINT_AND_STEEL": return 64;
            case "SHEARS": return 238;
            case "SHIELD": return 336;
            case "ELYTRA": return 432;
            case "TRIDENT": return 250;
            case "CROSSBOW": return 465;
            default: break;
        }
        int cut = n.indexOf('_');
        if (cut < 0) return 0;
        String tier = n.substring(0, cut);
        String kind = n.substring(cut + 1);
        int[] armour;
        switch (tier) {
            case "LEATHER": armour = new int[] {55, 80, 75, 65}; break;
            case "CHAINMAIL": case "IRON": armour = new int[] {165, 240, 225, 195}; break;
            case "GOLD": case "GOLDEN": armour = new int[] {77, 112, 105, 91}; break;
            case "DIAMOND": armour = new int[] {363, 528, 495, 429}; break;
            case "NETHERITE": armour = new int[] {407, 592, 555, 481}; break;
            default: armour = null; break;
        }
        int tool;
        switch (tier) {
            case "WOOD": case "WOODEN": tool = 59; break;
            case "STONE": tool = 131; break;
            case "IRON": tool = 250; break;
            case "GOLD": case "GOLDEN": tool = 32; break;
            case "DIAMOND": tool = 1561; break;
            case "NETHERITE": tool = 2031; break;
            default: tool = 0; break;
        }
        switch (kind) {
            case "HELMET": return (short) (armour == null ? 0 : armour[0]);
            case "CHESTPLATE": return (short) (armour == null ? 0 : armour[1]);
            case "LEGGINGS": return (short) (armour == null ? 0 : armour[2]);
            case "BOOTS": return (short) (armour == null ? 0 : armour[3]);
            case "SWORD": case "PICKAXE": case "AXE": case "SPADE": case "SHOVEL": case "HOE": return (short) tool;
            default: return 0;
        }
    }

    public static Material getMaterial(String name) {
        try {
            return name == null ? null : valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Material matchMaterial(String name) {
        // A null name gives null here, whereas Bukkit rejects it with IllegalArgumentException.
        if (name == null) return null;
        // Hyphens become underscores here, whereas Bukkit removes every non-word character. So
        // "diamond-sword" finds DIAMOND_SWORD here but nothing in Bukkit.
        String key = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[ -]", "_");
        return getMaterial(key);
    }
}
