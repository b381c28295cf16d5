package net.dravavel.snapvotes.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A pooled JDBC connection together with the pool generation it was opened in. Closing it hands it
 * back to the pool; only after preClose does close really close the connection.
 */
public class ConnectionWithMeta implements AutoCloseable {

    private final Connection connection;
    private final ConnectionPool pool;
    private final int state;
    private boolean closing;

    public ConnectionWithMeta(Connection connection, ConnectionPool pool, int state) {
        this.connection = connection;
        this.pool = pool;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isValid(int timeout) throws SQLException {
        return connection.isValid(timeout);
    }

    public PreparedStatement prepareStatement(String query) throws SQLException {
        return connection.prepareStatement(query);
    }

    /**
     * Marks the connection to be really closed by the next close call instead of being returned.
     */
    public void preClose() {
        closing = true;
    }

    @Override
    public void close() throws SQLException {
        if (closing) {
            connection.close();
        } else {
            pool.returnConnection(this);
        }
    }

    /**
     * Receives the outcome of a database call: the exception if it failed, otherwise the value.
     */
    public interface Callback<T> {
        void notify(SQLException exception, T value);
    }
}
