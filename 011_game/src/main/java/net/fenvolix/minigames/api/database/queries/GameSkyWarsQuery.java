package net.fenvolix.minigames.api.database.queries;

/**
 * A user's SkyWars data: the in-game columns, every statistic, boxes and kits (the lobby makes the row).
 */
public class GameSkyWarsQuery {

    public static final String table = "skywars_users";

    public static final String SELECT_DATA = "SELECT * FROM " + table + " WHERE user_id = ?";

    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + table + " ( " + GameBedWarsQuery.GAME_COLUMNS
            + "boxes TEXT NULL, "
            + "kits TEXT NULL "
            + ") ";
}
