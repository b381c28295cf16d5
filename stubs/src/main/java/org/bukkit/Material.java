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

    public boolean isItem() { return this != AIR && !name().startsWith("STATIONARY_") && this != BED_BLOCK; }

    public boolean isSolid() { return isBlock() && !NOT_SOLID.contains(name()); }

    public boolean isAir() { return this == AIR; }

    public boolean isEdible() {
        return this == APPLE || this == GOLDEN_APPLE || this == COOKED_CHICKEN || this == GRILLED_PORK || this == MELON
                || this == BREAD || this == COOKED_BEEF || this == GOLDEN_CARROT || this == ENCHANTED_GOLDEN_APPLE;
    }

    public int getMaxStackSize() {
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
        if (name == null) return null;
        String key = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[ -]", "_");
        return getMaterial(key);
    }
}
