package dev.eldetro.lsc.data;

import dev.eldetro.lsc.LifestealCore;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/*
 * The SQLite file data/database.db that holds the player profiles and the names when save-to is SQLITE.
 */

public class Database {

    private String url;

    public void initialize() {
        File folder = new File(LifestealCore.getInstance().getDataFolder(), "data");
        folder.mkdirs();
        url = "jdbc:sqlite:" + new File(folder, "database.db").getAbsolutePath();

        try (Connection conn = connect();
                Statement statement = conn.createStatement()) {
            statement.execute("CREATE TABLE IF NOT EXISTS player_profiles (uuid TEXT PRIMARY KEY, hearts INTEGER, maxHearts INTEGER, banTime INTEGER, eliminated BOOLEAN, joinedAfterBan BOOLEAN, healthOnLeave REAL, IP TEXT, respawnAtBeaconLocation TEXT)");
            statement.execute("CREATE TABLE IF NOT EXISTS name_to_uuid (uuid TEXT PRIMARY KEY, name TEXT)");
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
    }

    public Connection connect() throws SQLException {
        return DriverManager.getConnection(url);
    }
}
