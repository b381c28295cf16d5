/*
 * Holds the SQL for the per-user BedWars table: its name, a select of one user's row and the
 * CREATE TABLE statement. The CREATE statement starts with the shared column list GAME_COLUMNS,
 * which is an integer user_id primary key, integer counters that default to 0 and nullable TEXT
 * columns. It then adds the BedWars-only rejoin and quick_buy TEXT columns, and GameSkyWarsQuery
 * reuses the same shared list with its own tail. The strings are plain constants: callers bind the
 * single placeholder and run them, and CREATE_TABLE has to have run once before SELECT_DATA can
 * find anything.
 */
package net.fenvolix.minigames.api.database.queries;

/**
 * A user's BedWars data: the in-game columns, every statistic, rejoin info and quick-buy (the lobby makes the row).
 */
public class GameBedWarsQuery {

    /**
     * Both statements below concatenate this name when the class initialises, so changing it
     * renames the table they both target.
     */
    public static final String table = "bedwars_users";

    /**
     * The single placeholder is bound to the user's id. Because user_id is the primary key, the
     * result has either no row (none made yet) or exactly one. SELECT * returns every column in
     * table order, so reading values by column name keeps working when columns are added.
     */
    public static final String SELECT_DATA = "SELECT * FROM " + table + " WHERE user_id = ?";

    /** The columns every game's table has; each game adds its own. */
    static final String GAME_COLUMNS =
            "user_id INT NOT NULL PRIMARY KEY, "
            + "coins INT NOT NULL DEFAULT 0, "
            + "experience INT NOT NULL DEFAULT 0, "
            + "brains INT NOT NULL DEFAULT 0, "
            + "max_brains INT NOT NULL DEFAULT 0, "
            + "brain_drop_chance INT NOT NULL DEFAULT 0, "
            + "talents TEXT NULL, "
            + "missions TEXT NULL, "
            + "cosmetics TEXT NULL, "
            + "anvil_used INT NOT NULL DEFAULT 0, "
            + "armor_bought INT NOT NULL DEFAULT 0, "
            + "arrows_hit INT NOT NULL DEFAULT 0, "
            + "arrows_shot INT NOT NULL DEFAULT 0, "
            + "bed_destroyed INT NOT NULL DEFAULT 0, "
            + "bed_lost INT NOT NULL DEFAULT 0, "
            + "blocks_bought INT NOT NULL DEFAULT 0, "
            + "blocks_mined INT NOT NULL DEFAULT 0, "
            + "blocks_placed INT NOT NULL DEFAULT 0, "
            + "bow_kills INT NOT NULL DEFAULT 0, "
            + "buffs_thrown INT NOT NULL DEFAULT 0, "
            + "deaths INT NOT NULL DEFAULT 0, "
            + "debuffs_thrown INT NOT NULL DEFAULT 0, "
            + "diamond_collected INT NOT NULL DEFAULT 0, "
            + "diamond_spent INT NOT NULL DEFAULT 0, "
            + "double_jump_used INT NOT NULL DEFAULT 0, "
            + "emerald_collected INT NOT NULL DEFAULT 0, "
            + "emerald_spent INT NOT NULL DEFAULT 0, "
            + "enchanted_golden_apples_eaten INT NOT NULL DEFAULT 0, "
            + "ender_pearls_thrown INT NOT NULL DEFAULT 0, "
            + "exp_bottle_thrown INT NOT NULL DEFAULT 0, "
            + "final_deaths INT NOT NULL DEFAULT 0, "
            + "final_kills INT NOT NULL DEFAULT 0, "
            + "fireball_kills INT NOT NULL DEFAULT 0, "
            + "fireball_used INT NOT NULL DEFAULT 0, "
            + "fishing_rod_reeled INT NOT NULL DEFAULT 0, "
            + "fist_kills INT NOT NULL DEFAULT 0, "
            + "food_eaten INT NOT NULL DEFAULT 0, "
            + "forge_upgraded INT NOT NULL DEFAULT 0, "
            + "golden_apples_eaten INT NOT NULL DEFAULT 0, "
            + "gold_collected INT NOT NULL DEFAULT 0, "
            + "gold_spent INT NOT NULL DEFAULT 0, "
            + "golem_spawned INT NOT NULL DEFAULT 0, "
            + "halloween_pumpkins_collected INT NOT NULL DEFAULT 0, "
            + "haste_bought INT NOT NULL DEFAULT 0, "
            + "heal_pool_bought INT NOT NULL DEFAULT 0, "
            + "iron_collected INT NOT NULL DEFAULT 0, "
            + "iron_golem_kills INT NOT NULL DEFAULT 0, "
            + "iron_spent INT NOT NULL DEFAULT 0, "
            + "items_bought INT NOT NULL DEFAULT 0, "
            + "items_enchanted INT NOT NULL DEFAULT 0, "
            + "kills INT NOT NULL DEFAULT 0, "
            + "levels_gained INT NOT NULL DEFAULT 0, "
            + "losses INT NOT NULL DEFAULT 0, "
            + "melee_bought INT NOT NULL DEFAULT 0, "
            + "melee_kills INT NOT NULL DEFAULT 0, "
            + "open_chest INT NOT NULL DEFAULT 0, "
            + "open_chest_mid INT NOT NULL DEFAULT 0, "
            + "played INT NOT NULL DEFAULT 0, "
            + "potions_bought INT NOT NULL DEFAULT 0, "
            + "potions_drunk INT NOT NULL DEFAULT 0, "
            + "projectile_thrown INT NOT NULL DEFAULT 0, "
            + "protection_upgraded INT NOT NULL DEFAULT 0, "
            + "ranged_bought INT NOT NULL DEFAULT 0, "
            + "resources_collected INT NOT NULL DEFAULT 0, "
            + "sharpness_bought INT NOT NULL DEFAULT 0, "
            + "silverfish_kills INT NOT NULL DEFAULT 0, "
            + "silverfish_spawned INT NOT NULL DEFAULT 0, "
            + "tnt_kills INT NOT NULL DEFAULT 0, "
            + "tnt_placed INT NOT NULL DEFAULT 0, "
            + "tools_bought INT NOT NULL DEFAULT 0, "
            + "trap_bought INT NOT NULL DEFAULT 0, "
            + "utility_bought INT NOT NULL DEFAULT 0, "
            + "void_kills INT NOT NULL DEFAULT 0, "
            + "voted_normal INT NOT NULL DEFAULT 0, "
            + "voted_rumble INT NOT NULL DEFAULT 0, "
            + "win_streak INT NOT NULL DEFAULT 0, "
            + "wolf_kills INT NOT NULL DEFAULT 0, ";

    /**
     * GAME_COLUMNS ends in a comma and a space, so at least one column must follow it. Here rejoin
     * carries the next comma and quick_buy, the last column, has none, which keeps the column list
     * valid SQL. IF NOT EXISTS makes the statement do nothing on a table that already exists, so
     * columns added to GAME_COLUMNS later are not added to a table created before.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + table + " ( " + GAME_COLUMNS
            + "rejoin TEXT NULL, "
            + "quick_buy TEXT NULL "
            + ") ";
}
