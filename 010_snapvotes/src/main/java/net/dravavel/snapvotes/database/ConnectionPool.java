/*
 * Keeps a bounded pool of MySQL JDBC connections built from the plugin configuration. A semaphore
 * caps outstanding leases, and a reentrant lock guards the busy and idle lists. leaseConnection
 * reuses a valid idle connection or opens a new one, and returnConnection hands it back. Each
 * connection is stamped with a generation number that reload increments, so connections created
 * before a reload are closed on return instead of being reused.
 */
package net.dravavel.snapvotes.database;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import net.dravavel.snapvotes.Main;

import org.bukkit.configuration.Configuration;

public class ConnectionPool {

    private final Main plugin;

    private String url;
    private String username;
    private String password;

    private int poolSize;

    private final List<ConnectionWithMeta> busy = new ArrayList<ConnectionWithMeta>();
    private final List<ConnectionWithMeta> idle = new ArrayList<ConnectionWithMeta>();

    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Generation counter that only reload increments; each new connection records the value
     * current at its creation.
     */
    private final AtomicInteger state = new AtomicInteger();
    /**
     * Starts with no permits; the constructor's call to reload releases pool-size permits.
     */
    private final Semaphore limiter = new Semaphore(0);

    public ConnectionPool(Main plugin) {
        this.plugin = plugin;
        reload();
    }

    private synchronized ConnectionWithMeta getConnection() throws SQLException {
        return new ConnectionWithMeta(DriverManager.getConnection(url, username, password), this, state.get());
    }

    public ConnectionWithMeta leaseConnection() throws SQLException {
        // Blocks until a permit is free; the catch below gives the permit back when leasing fails
        // with an SQLException.
        limiter.acquireUninterruptibly();

        lock.lock();
        try {
            ConnectionWithMeta connection;

            while (!idle.isEmpty()) {
                connection = idle.remove(0);
                // One-second validity check; a dead idle connection is closed and the loop tries
                // the next one.
                if (connection.isValid(1)) {
                    busy.add(connection);
                    return connection;
                }
                closeSafely(connection);
            }

            // Counts busy connections separately from the semaphore, since permits and the busy
            // list can disagree after a reload changes the size.
            if (busy.size() >= poolSize) {
                throw new SQLException("Too many open connections: pool saturated");
            }

            connection = getConnection();
            if (connection.isValid(1)) {
                busy.add(connection);
                return connection;
            }
            closeSafely(connection);

            throw new SQLException("Failed to open a valid connection");
        } catch (SQLException ex) {
            limiter.release();
            throw ex;
        } finally {
            lock.unlock();
        }
    }

    private void closeSafely(ConnectionWithMeta connection) {
        lock.lock();
        try {
            // Also removes from busy, and it is safe to call while leaseConnection already holds
            // the reentrant lock.
            busy.remove(connection);
            connection.preClose();
            connection.close();
        } catch (SQLException ex) {
            // ignored: the connection is being discarded anyway
        } finally {
            lock.unlock();
        }
    }

    public void returnConnection(ConnectionWithMeta connection) {
        if (connection == null) {
            return;
        }

        lock.lock();
        limiter.release();
        try {
            busy.remove(connection);
            // A stale generation means a reload happened during the lease, for example leased at 1
            // and returned at 2, so the connection is closed with the new settings pending.
            if (connection.getState() == state.get()) {
                idle.add(connection);
            } else {
                connection.preClose();
                connection.close();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.WARNING, "Exception occurred while closing connection", ex);
        } finally {
            lock.unlock();
        }
    }

    public synchronized void reload() {
        // Incremented first so every connection opened afterwards carries the new generation.
        state.incrementAndGet();

        lock.lock();
        try {
            Configuration config = plugin.getConfig();

            url = String.format("jdbc:mysql://%s:%d/%s?useAffectedRows=true",
                config.getString("mysql.host", "localhost"),
                config.getInt("mysql.port", 3306),
                config.getString("mysql.database", "Minecraft")
            );
            username = config.getString("mysql.username", "root");
            password = config.getString("mysql.password", "");

            poolSize = config.getInt("mysql.pool-size", 10);

            // Resets permits to the new size minus the connections still out. For example, a size
            // of 10 with 3 busy leaves 7.
            limiter.drainPermits();
            int permits = poolSize - busy.size();
            if (permits > 0) {
                limiter.release(permits);
            }

            // Idle connections belong to the old generation and are closed and dropped from the pool.
            for (ConnectionWithMeta connection : idle) {
                closeSafely(connection);
            }
            // closeSafely only touches busy, so idle must be emptied here.
            idle.clear();
        } finally {
            lock.unlock();
        }
    }
}
