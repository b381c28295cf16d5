package net.fenvolix.minigames.core.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fenvolix.minigames.api.user.types.core.User;

public class DatabaseHelper {

    /**
     * An UPDATE of the user's row (by user_id) setting each column of the map to its value; null when there is
     * nothing to write or the user has no id.
     */
    public static PreparedStatement updateData(Connection connection, User user, String table, Map<String, Object> data) throws SQLException {
        if (data == null || data.isEmpty() || user.getUserId() <= 0) return null;

        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (!values.isEmpty()) sql.append(", ");
            sql.append(entry.getKey()).append(" = ?");
            values.add(entry.getValue());
        }
        sql.append(" WHERE user_id = ?");

        PreparedStatement statement = connection.prepareStatement(sql.toString());
        int index = 1;
        for (Object value : values) {
            statement.setObject(index++, value);
        }
        statement.setInt(index, user.getUserId());
        return statement;
    }
}
