/*
 * Holds the SQL for the network-wide users table, which gives each player uuid a numeric
 * auto-increment id with a name, rank id and disguise flag.
 */
package net.fenvolix.minigames.api.database.queries;

/**
 * The network's users: one id per player, with the name, rank and disguise.
 */
public class UserQuery {

    public static final String table = "users";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS users ("
            + " id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,"
            + " uuid VARCHAR(36) NOT NULL UNIQUE,"
            + " name VARCHAR(16) NOT NULL,"
            + " rank_id INT NOT NULL DEFAULT 0,"
            + " disguised TINYINT(1) NOT NULL DEFAULT 0"
            + ")";

    /**
     * uuid is UNIQUE, so inserting a known uuid updates only the stored name and keeps the
     * existing id, rank_id and disguised values.
     */
    public static final String INSERT_USER = "INSERT INTO users (uuid, name) VALUES (?, ?) ON DUPLICATE KEY UPDATE name = VALUES(name)";

    public static final String SELECT_BY_UUID = "SELECT * FROM users WHERE uuid = ?";

    public static final String SELECT_BY_ID = "SELECT * FROM users WHERE id = ?";
}
