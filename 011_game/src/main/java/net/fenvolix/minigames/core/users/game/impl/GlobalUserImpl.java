/*
 * Network user with a fixed id and name, whose rank is fetched from the database by id on the
 * first getRank call and then cached.
 */
package net.fenvolix.minigames.core.users.game.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.database.queries.UserQuery;
import net.fenvolix.minigames.api.user.types.GlobalUser;
import net.fenvolix.minigames.util.rank.Rank;

/**
 * A user of the network by id; the rank is read from the users table when first asked for.
 */
public class GlobalUserImpl implements GlobalUser {

    private final int userId;
    private final String name;
    /**
     * Null until getRank first runs, and never null afterwards.
     */
    private Rank rank;

    public GlobalUserImpl(int userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Rank getRank() {
        if (rank == null) {
            // Set to DEFAULT before the query, so a missing row, a missing database handler, an
            // unknown rank_id or an SQLException all leave DEFAULT, and the query is not repeated.
            rank = Rank.DEFAULT;
            if (API.getDatabaseHandler() != null) {
                // The connection is closed by try-with-resources.
                try (Connection connection = API.getDatabaseHandler().getConnection()) {
                    PreparedStatement select = connection.prepareStatement(UserQuery.SELECT_BY_ID);
                    select.setInt(1, userId);
                    ResultSet rs = select.executeQuery();
                    if (rs.next()) {
                        int id = rs.getInt("rank_id");
                        for (Rank value : Rank.values()) {
                            // Scans every rank; if several share the id, the last one wins.
                            if (value.getId() == id) rank = value;
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return rank;
    }
}
