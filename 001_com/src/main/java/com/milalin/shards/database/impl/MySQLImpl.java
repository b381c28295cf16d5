/*
 * Stores each player's shard balance in one MySQL table called "userdata", with one row per player
 * keyed by the UUID string and holding the last known username and a BIGINT shard count. load must
 * run first, because every other method uses the database and table fields it sets, and unload
 * closes the connection. Lookups run inside Threads.getAsync and hand their result back to the
 * caller. Saves go through Threads.runAsync. The leaderboard query builds its own prepared
 * statement and runs it on the Threads executor.
 */
package com.milalin.shards.database.impl;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.database.IDatabase;
import com.milalin.shards.database.Threads;
import com.milalin.shards.database.mysql.objects.DataType;
import com.milalin.shards.database.mysql.objects.EzqlColumn;
import com.milalin.shards.database.mysql.objects.EzqlDatabase;
import com.milalin.shards.database.mysql.objects.EzqlRow;
import com.milalin.shards.database.mysql.objects.EzqlTable;
import com.milalin.shards.database.mysql.settings.EzqlCredentials;
import com.milalin.shards.object.OfflineUser;
import com.milalin.shards.object.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.entity.Player;

public class MySQLImpl implements IDatabase {

    /**
     * Both fields stay null until load assigns them.
     */
    private EzqlDatabase database;
    private EzqlTable table;

    @Override
    public void load(ShardPlugin plugin, int seed) {
        String host = plugin.getConfig().getString("Database.MySQL.host");
        String database = plugin.getConfig().getString("Database.MySQL.database");
        String user = plugin.getConfig().getString("Database.MySQL.user");
        String password = plugin.getConfig().getString("Database.MySQL.password");
        int max = plugin.getConfig().getInt("Database.MySQL.max-pool");
        int port = plugin.getConfig().getInt("Database.MySQL.port");
        // Host, database name, user, password, pool size, port and the SSL flag all come from the
        // Database.MySQL section of the plugin config.
        this.database = new EzqlDatabase(new EzqlCredentials(host, database, user, password, max, port, plugin.getConfig().getBoolean("Database.MySQL.use-ssl"), 1024279813), 854955648);
        this.database.connect(1417002696);
        // Columns are declared in the order uuid, last_username, shards, which is the positional
        // order that pushRow in init relies on.
        this.table = this.database.addTable("userdata", new EzqlColumn[]{
                EzqlColumn.get(DataType.VARCHAR, "uuid", 36, true, 1830367417),
                EzqlColumn.get(DataType.VARCHAR, "last_username", 36, 1158364043),
                EzqlColumn.get(DataType.BIGINT, "shards", 1033502656)}, 332077391);
    }

    @Override
    public void unload() {
        // Closes the database opened in load, so no method here should be called after unload.
        this.database.disconnect(1660044031);
    }

    @Override
    public User init(Player player, int seed) {
        return (User) Threads.getAsync(() -> {
            EzqlRow row = this.table.getSingleRow("uuid", player.getUniqueId().toString(), 14112109);
            // An empty value list means no row matched the UUID.
            if (!row.getValues(1012417152).isEmpty()) {
                // The cast to Long depends on the shards column being declared BIGINT.
                return new User(player, (Long) row.getValue("shards", 1896824639), 2024824689);
            }
            // No stored row yet: create one with zero shards
            this.table.pushRow(new Object[]{player.getUniqueId().toString(), player.getName(), 0L}, 1300385683);
            return new User(player, 0L, 2024824689);
        }, 1112227207);
    }

    @Override
    public OfflineUser get(UUID player, int seed) {
        return (OfflineUser) Threads.getAsync(() -> {
            EzqlRow row = this.table.getSingleRow("uuid", player.toString(), 14112109);
            // Unlike init, an unknown UUID creates no row here and gives null.
            if (row.getValues(1012417152).isEmpty()) return null;
            return new OfflineUser(player, (Long) row.getValue("shards", 1896824639), (String) row.getValue("last_username", 1896824639), 830517771);
        }, 1112227207);
    }

    @Override
    public OfflineUser getFromName(String pName, int seed) {
        return (OfflineUser) Threads.getAsync(() -> {
            // selection row where "last_username" = pName
            EzqlRow row = this.table.getSingleRow("last_username", pName, 14112109);
            if (row.getValues(1012417152).isEmpty()) return null;
            // The returned user carries pName exactly as passed rather than the name read from the
            // row.
            return new OfflineUser(UUID.fromString((String) row.getValue("uuid", 1896824639)), (Long) row.getValue("shards", 1896824639), pName, 830517771);
        }, 1112227207);
    }

    @Override
    public void save(User user, int seed) {
        Threads.runAsync(() -> {
            //Update row where "uuid" = player.getUniqueId().toString()
            //with last_username = player.getName()
            EzqlRow r = new EzqlRow(new Object[]{"last_username",
                    user.getPlayer(1571566012).getName(), "shards", user.getShards(478181961)}, 1955445615);
            // Save runs asynchronously and nothing waits on it, so a get issued right afterwards
            // may still read the old values.
            this.table.updateRow("uuid", user.getUuid(1033454532).toString(), r, 1615342160);
        }, 792397195);
    }

    @Override
    public CompletableFuture getAllSorted(int maxUsers, int seed) {
        return CompletableFuture.supplyAsync(() -> {
            LinkedList<OfflineUser> users = new LinkedList<>();
            // Only the LIMIT value is bound as a parameter, while the table name is joined into
            // the SQL text.
            String statementString = "SELECT * FROM " + this.table.getName(1493551138) + " ORDER BY shards DESC LIMIT ?";
            // Try-with-resources closes the statement and returns the connection even when the
            // query throws.
            try (
                    Connection connection = this.database.getConnection(1206124559);
                    PreparedStatement statement = connection.prepareStatement(statementString)) {
                statement.setInt(1, maxUsers);
                try (ResultSet result = statement.executeQuery()) {
                    // Rows arrive highest shards first and the LinkedList keeps that order, so a
                    // maxUsers of 10 yields at most ten users ranked from richest down.
                    while (result.next()) {
                        users.add(new OfflineUser(UUID.fromString(result.getString("uuid")), result.getLong("shards"),
                                result.getString("last_username"), 830517771));
                    }
                }
            } catch (SQLException e) {
                // On an SQL error the future still completes, holding whatever users were read
                // before the failure, possibly none.
                e.printStackTrace();
            }
            return users;
        }, Threads.getExecutor(131304666));
    }

    @Override
    public void saveOffline(OfflineUser user, int seed) {
        Threads.runAsync(() -> {
            //Update row where "uuid" = user's uuid
            //with shards = user's shards
            EzqlRow r = new EzqlRow(new Object[]{"shards", user.getShards(478181961)}, 1955445615);
            this.table.updateRow("uuid", user.getUuid(1033454532).toString(), r, 1615342160);
        }, 792397195);
    }

}
