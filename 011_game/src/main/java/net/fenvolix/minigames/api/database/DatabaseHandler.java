/*
 * Opens a new JDBC connection on every call, from a URL built once from the host, port and
 * database name. The first connection that runs the three CREATE_TABLE statements without error
 * sets a flag, and later connections skip them. If a statement fails, that connection is closed
 * and the error rethrown, so the next call tries the statements again.
 */
package net.fenvolix.minigames.api.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import net.fenvolix.minigames.api.database.queries.GameBedWarsQuery;
import net.fenvolix.minigames.api.database.queries.GameSkyWarsQuery;
import net.fenvolix.minigames.api.database.queries.UserQuery;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Connections to the player and game database (MariaDB/MySQL), from the plug-in's "database" settings.
 */
public class DatabaseHandler {

    private final String url;
    private final String user;
    private final String password;
    /**
     * Volatile so that once one thread sets the flag, other threads see it.
     */
    private volatile boolean tablesChecked;

    public DatabaseHandler(String host, int port, String database, String user, String password) {
        // Fixed at construction; new settings need a new handler, which API builds after
        // setJavaPlugin.
        this.url = "jdbc:mysql://" + host + ":" + port + "/" + database;
        this.user = user;
        this.password = password;
    }

    public static DatabaseHandler fromConfig(ConfigurationSection config) {
        return new DatabaseHandler(
                config.getString("database.host", "localhost"),
                config.getInt("database.port", 3306),
                config.getString("database.name", "minigames"),
                config.getString("database.user", "minigames"),
                config.getString("database.password", "minigames"));
    }

    public Connection getConnection() throws SQLException {
        // Every call opens a new connection, and the caller must close it.
        Connection connection = DriverManager.getConnection(url, user, password);
        if (!tablesChecked) {
            try (Statement statement = connection.createStatement()) {
                statement.execute(UserQuery.CREATE_TABLE);
                statement.execute(GameBedWarsQuery.CREATE_TABLE);
                statement.execute(GameSkyWarsQuery.CREATE_TABLE);
            } catch (SQLException e) {
                try {
                    connection.close();
                } catch (SQLException closeError) {
                    // A failure while closing is attached as suppressed, so the caller sees the
                    // original SQL error.
                    e.addSuppressed(closeError);
                }
                throw e;
            }
            // Set only after all three statements succeed.
            tablesChecked = true;
        }
        return connection;
    }
}
