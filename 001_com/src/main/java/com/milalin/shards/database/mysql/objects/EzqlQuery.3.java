package com.milalin.shards.database.mysql.objects;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Set;

public class EzqlQuery {
    private EzqlDatabase database;
    private transient int Jav9wo91r6;

    public LinkedList getAllRows$90925419(EzqlTable table, Set set, int i) {
        try {
            // The caller's key has to match this instance's seed before any work is done
            if ((0x70d90bb5 ^ (Jav9wo91r6 ^ i)) != 1159578035) {
                throw new IOException("Failed to match entry seed of value 1159578035 of entry public: 1432875641 and private: 1159578035 and value: "
                        + (0x70d90bb5 ^ (Jav9wo91r6 ^ i)));
            }
            final LinkedList<EzqlRow> rows = new LinkedList<>();
            // Resources close in reverse order, result set first and connection last, even when
            // reading throws.
            try (final Connection connection = this.database.getConnection$649026402(1206124559);
                 final PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table.getName$1154496910(1493551138));
                 final ResultSet result = statement.executeQuery()) {
                while (result.next()) {
                    final EzqlRow row = new EzqlRow(new Object[0], 1955445615);
                    // Only the requested columns are copied into the row
                    for (Object column : set) {
                        // Every element of the set must be a String column name. Anything else
                        // throws ClassCastException, which the outer catch hands to rethrow$.
                        final String name = (String) column;
                        final Object value = result.getObject(name);
                        row.addValue$755788959(name, value, 2040211755);
                    }
                    rows.add(row);
                }
            } catch (SQLException exception) {
                // A SQL failure is only printed, and the rows read before it are still returned,
                // so callers may get a partial or empty list.
                exception.printStackTrace();
            }
            return rows;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
}
