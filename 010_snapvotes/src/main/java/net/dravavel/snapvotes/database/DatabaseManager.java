package net.dravavel.snapvotes.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.dravavel.snapvotes.Main;
import net.dravavel.snapvotes.models.Vote;

/**
 * All database calls run synchronously on the calling thread. Every callback has fired by the time
 * the method that started it returns.
 */
public class DatabaseManager {

    private final Logger logger;
    private final boolean isMaster;
    private final ConnectionPool pool;
    private final String prefix;

    public DatabaseManager(Main main) {
        logger = main.getLogger();
        isMaster = main.getConfig().getBoolean("is-master");
        prefix = main.getConfig().getString("mysql.prefix", "sc_");
        pool = new ConnectionPool(main);
    }

    public boolean init() {
        String query =
            "CREATE TABLE IF NOT EXISTS " + prefix + "votes (\n" +
            "    uuid_most BIGINT NOT NULL,\n" +
            "    uuid_least BIGINT NOT NULL,\n" +
            "    PRIMARY KEY(uuid_most, uuid_least),\n" +
            "    last_known_name VARCHAR(16) UNIQUE,\n" +
            "    vote_count INT DEFAULT 0,\n" +
            "    last_voted BIGINT DEFAULT 0\n" +
            ");";

        // Starts as true and only turns false if the create statement reports an exception.
        final Future<Boolean> success = new Future<Boolean>();
        success.set(true);

        executeUpdate(query, new ConnectionWithMeta.Callback<Integer>() {
            @Override
            public void notify(SQLException exception, Integer value) {
                if (exception != null) {
                    log(exception);
                    success.set(false);
                }
            }
        });
        return success.get();
    }

    /**
     * Logs the given exception, if there is one.
     *
     * @param exception the exception
     */
    private void log(SQLException exception) {
        if (exception == null) {
            return;
        }

        logger.log(Level.SEVERE, "An SQL Exception occurred", exception);
    }

    /**
     * Prepares a statement from the given query and substitutions provided.
     * 
     * @param connection the connection from which to get a statement
     * @param query the query to insert parameters into
     * @param substitutions the substitutions to insert,
     *  in the order they appear as separated by question marks
     * @return the prepared statement, awaiting execution
     * @throws SQLException thrown if an SQLException occurs
     */
    private PreparedStatement prepare(ConnectionWithMeta connection, String query, Object... substitutions) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(query);
        for (int i = 0; i < substitutions.length; i++) {
            statement.setObject(i + 1, substitutions[i]);
        }
        return statement;
    }

    /**
     * Executes an update and passes the number
     * of rows affected to the notification.
     * 
     * @param query the query to be performed
     * @param notification the notification to be sent when the query is completed
     * @param substitutions the substitutions to insert, in the given order,
     *  as separated by question marks in the query
     */
    private void executeUpdate(final String query, final ConnectionWithMeta.Callback<Integer> notification, final Object... substitutions) {
        int result;
        try {
            try (ConnectionWithMeta connection = pool.leaseConnection()) {
                try (PreparedStatement statement = prepare(connection, query, substitutions)) {
                    result = statement.executeUpdate();
                }
            }
        } catch (SQLException exception) {
            // On failure the callback gets the exception and -1 instead of a row count.
            notification.notify(exception, -1);
            return;
        }
        notification.notify(null, result);
    }

    /**
     * Executes a query and passes the
     * result set to the notification.
     * 
     * @param query the query to be performed
     * @param notification the notification to be sent when the query is completed
     * @param substitutions the substitutions to insert, in the given order,
     *  as separated by question marks in the query
     */
    private void executeQuery(final String query, ConnectionWithMeta.Callback<ResultSet> notification, Object... substitutions) {
        try {
            try (ConnectionWithMeta connection = pool.leaseConnection()) {
                try (
                    PreparedStatement statement = prepare(connection, query, substitutions);
                    ResultSet resultSet = statement.executeQuery();
                ) {
                    // The result set is only usable inside notify. It is closed as soon as the
                    // callback returns.
                    notification.notify(null, resultSet);
                }
            }
        } catch (SQLException exception) {
            // The callback gets a null result set together with the exception, so callbacks must
            // check the exception before touching the result.
            notification.notify(exception, null);
        }
    }

    /**
     * Sets the last known name of the specified UUID.
     *
     * @param uuid the uuid of the player
     * @param name the last known name of the player
     */
    public void setLastKnownName(UUID uuid, String name) {
        // last_known_name is UNIQUE, so this frees the name from other rows first. Otherwise the
        // upsert below could fail on the constraint.
        String query = "UPDATE `" + prefix + "votes` SET `last_known_name` = NULL " +
            "WHERE (`uuid_most` != ? AND `uuid_least` != ?) AND `last_known_name` = ?";
        executeUpdate(query, new ConnectionWithMeta.Callback<Integer>() {
            @Override
            public void notify(SQLException exception, Integer success) {
                log(exception);
            }
        }, uuid.getMostSignificantBits(), uuid.getLeastSignificantBits(), name);

        // Inserts the player or, if the uuid key already exists, only replaces the stored name.
        query = "INSERT INTO `" + prefix + "votes`(`uuid_most`, `uuid_least`, `last_known_name`) " +
            "VALUES(?, ?, ?) ON DUPLICATE KEY UPDATE " +
            "`last_known_name` = VALUES(`last_known_name`)";

        executeUpdate(query, new ConnectionWithMeta.Callback<Integer>() {
            @Override
            public void notify(SQLException exception, Integer success) {
                log(exception);
            }
        }, uuid.getMostSignificantBits(), uuid.getLeastSignificantBits(), name);
    }

    /**
     * Increments the vote count of the named player and
     * updates the time at which the vote was placed.
     *
     * @param username the name of the person being voted for
     */
    public void vote(String username) {
        // Only the server configured as master records votes.
        if (!isMaster) {
            return;
        }

        // Matches by name, so a name with no row updates nothing and raises no error. last_voted
        // is stored in epoch milliseconds.
        String query = "UPDATE `" + prefix + "votes` SET `vote_count` = `vote_count` + 1, `last_voted` = ? WHERE `last_known_name` = ?";
        executeUpdate(query, new ConnectionWithMeta.Callback<Integer>() {
            @Override
            public void notify(SQLException exception, Integer success) {
                if (exception != null) {
                    log(exception);
                }
            }
        }, System.currentTimeMillis(), username);
    }

    /**
     * Fetches the number of votes that the specified player has.
     *
     * @param uuid the uuid of the player being requested
     * @return an object containing vote information about the specified player
     */
    public Vote getVotes(UUID uuid) {
        final Future<Vote> vote = new Future<Vote>();
        // The rank counts rows with more votes, or equal votes and an earlier last vote, plus the
        // player's own row. For example, two players ahead gives rank 3.
        String query = "SELECT `my`.`last_known_name`, `my`.`vote_count`, `my`.`last_voted`, COUNT(*) AS rank " +
            "FROM `" + prefix + "votes` other " +
            "INNER JOIN `" + prefix + "votes` my " +
            "ON (`my`.`uuid_most` = ? AND `my`.`uuid_least` = ?) " +
            "WHERE `other`.`vote_count` > `my`.`vote_count` OR " +
            "(`other`.`vote_count` = `my`.`vote_count` AND `other`.`last_voted` < `my`.`last_voted`) OR " +
            "(`other`.`uuid_most` = `my`.`uuid_most` AND `other`.`uuid_least` = `my`.`uuid_least`) " +
            "LIMIT 0, 1";
        executeQuery(query, new ConnectionWithMeta.Callback<ResultSet>() {
            @Override
            public void notify(SQLException exception, ResultSet result) {
                try {
                    // On error or no row, the result is a placeholder with an empty name and
                    // zeros. If the callback itself throws, the value stays null and null is
                    // returned.
                    if (exception != null || !result.next() || result.getInt("rank") == 0) {
                        System.out.println("No next D:");
                        log(exception);
                        vote.set(new Vote(uuid, "", 0, 0L, 0));
                        return;
                    }
    
                    vote.set(new Vote(uuid, result.getString("last_known_name"), result.getInt("vote_count"), result.getLong("last_voted"), result.getInt("rank")));
                } catch (Throwable e) {e.printStackTrace();}
            }
        }, uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());

        return vote.get();
    }

    /**
     * Fetches lists of votes from the database.
     *
     * @param page the page of votes to be displayed
     * @param pagesize the size of each of those pages
     * @return the votes on the given page
     */
    public List<Vote> getVotes(int page, int pagesize) {
        final Future<List<Vote>> votes = new Future<List<Vote>>();
        // Pages start at 1, and anything lower is treated as page 1. For example, page 3 with size
        // 10 reads from offset 20.
        final int min = (Math.max(page, 1) - 1) * pagesize;
        // This uses the same ordering as the single-player rank, so page positions line up with
        // getVotes(UUID).
        String query = String.format("SELECT `uuid_most`, `uuid_least`, `last_known_name`, `vote_count`, `last_voted` " +
            "FROM `" + prefix + "votes` AS `my` ORDER BY `vote_count` DESC, `last_voted` ASC " +
            "LIMIT %d,%d", min, pagesize);

        executeQuery(query, new ConnectionWithMeta.Callback<ResultSet>() {
            @Override
            public void notify(SQLException exception, ResultSet result) {
                try {
                    List<Vote> voteList = new ArrayList<Vote>();
                    // On error the caller gets an empty list, never null.
                    if (exception != null) {
                        log(exception);
                        votes.set(voteList);
                        return;
                    }

                    int place = 1;
                    while (result.next()) {
                        UUID uuid = new UUID(result.getLong("uuid_most"), result.getLong("uuid_least"));
                        // The position is offset plus place. For example, offset 20 gives ranks 21
                        // to 30.
                        voteList.add(new Vote(uuid, result.getString("last_known_name"), result.getInt("vote_count"), result.getLong("last_voted"), min + place));
                        place++;
                    }

                    votes.set(voteList);
                } catch (Throwable e) {e.printStackTrace();}
            }
        });

        return votes.get();
    }

    /**
     * Looks up a player's UUID by their last-known name.
     * @param name the last known name
     * @return the UUID, or null if it was not found
     */
    public UUID getUniqueId(final String name) {
        final Future<UUID> uuid = new Future<UUID>();

        String query = "SELECT `uuid_most`, `uuid_least` FROM `" + prefix + "votes` WHERE `last_known_name` = ?";
        executeQuery(query, new ConnectionWithMeta.Callback<ResultSet>() {
            @Override public void notify(SQLException exception, ResultSet value) {
                try {
                    // Leaves the value unset, so the caller gets null when the name is unknown or
                    // the query fails.
                    if (exception != null || !value.next()) {
                        log(exception);
                        return;
                    }
    
                    uuid.set(new UUID(value.getLong("uuid_most"), value.getLong("uuid_least")));
                } catch (Throwable e) {e.printStackTrace();}
            }
        }, name);

        return uuid.get();
    }

    /**
     * Resets the vote count of all players.
     * @param success the notification of success or failure
     */
    public void resetVotes(ConnectionWithMeta.Callback<Boolean> success) {
        // Updates every row but leaves last_voted as it was. Because of that, ties after a reset
        // are still broken by the older vote time.
        String query = "UPDATE `" + prefix + "votes` SET `vote_count` = 0 WHERE 1=1";
        executeUpdate(query, new ConnectionWithMeta.Callback<Integer>() {
            @Override public void notify(SQLException exception, Integer value) {
                try {
                    if (exception != null) {
                        log(exception);
                        // The caller's callback gets false together with the exception. On success
                        // it gets true and a null exception.
                        success.notify(exception, false);
                        return;
                    }

                    success.notify(null, true);
                } catch (Throwable e) {e.printStackTrace();}
            }
        });
    }

    /**
     * A plain holder with no waiting or visibility guarantees. It works only because the callbacks
     * run on the same thread before get is called.
     */
    private class Future<T> {
        private T value;
        public void set(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }

}
