package net.renmenex.minigames.skywars;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.database.queries.UserQuery;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

/**
 * A SkyWars server on the test map of config.yml: the map's chests are set with the world's API, the players' rows
 * made as the network's lobby would make them.
 */
abstract class SkyWarsRound {
    @TempDir
    File dir;
    World world;

    /** Starts the server (with a config of the test's own if one is given). */
    void start(String config) throws Exception {
        if (config != null) {
            File data = new File(dir, "plugins/SkyWars");
            data.mkdirs();
            Files.writeString(new File(data, "config.yml").toPath(), config);
        }
        // a 1.8 server: its worlds and players are the v1_8_R3 Craft classes the game casts to
        org.bukkit.craftbukkit.v1_8_R3.CraftServer.use();
        Main.start(dir, new File("classes"));
        world = Bukkit.getWorlds().get(0);
        for (int[] at : new int[][]{{32, 64, 2}, {32, 64, -2}, {28, 64, 2}, {-31, 64, 2}, {-31, 64, -2}, {-27, 64, 2}, {0, 64, 0}, {2, 64, 0}}) {
            world.getBlockAt(at[0], at[1], at[2]).setType(Material.CHEST);
        }
    }

    /** The player's network row (of the rank) and a new SkyWars row; returns the user id. */
    static int row(String name, int rank) throws Exception {
        try (Connection c = API.getDatabaseHandler().getConnection()) {
            PreparedStatement insert = c.prepareStatement(UserQuery.INSERT_USER);
            insert.setString(1, Server.offlineUuid(name).toString());
            insert.setString(2, name);
            insert.executeUpdate();
            PreparedStatement select = c.prepareStatement(UserQuery.SELECT_BY_UUID);
            select.setString(1, Server.offlineUuid(name).toString());
            ResultSet rs = select.executeQuery();
            rs.next();
            int id = rs.getInt("id");
            PreparedStatement ranked = c.prepareStatement("UPDATE users SET rank_id = ? WHERE id = ?");
            ranked.setInt(1, rank);
            ranked.setInt(2, id);
            ranked.executeUpdate();
            PreparedStatement game = c.prepareStatement("REPLACE INTO skywars_users (user_id) VALUES (?)");
            game.setInt(1, id);
            game.executeUpdate();
            return id;
        }
    }

    /** Sets one text column (boxes, kits, talents, missions) of the player's SkyWars row, as the lobby would. */
    static void column(int id, String column, String value) throws Exception {
        try (Connection c = API.getDatabaseHandler().getConnection();
             PreparedStatement s = c.prepareStatement("UPDATE skywars_users SET " + column + " = ? WHERE user_id = ?")) {
            s.setString(1, value);
            s.setInt(2, id);
            s.executeUpdate();
        }
    }

    /** The text of one column of the player's SkyWars row. */
    static String text(int id, String column) throws Exception {
        try (Connection c = API.getDatabaseHandler().getConnection();
             PreparedStatement s = c.prepareStatement("SELECT * FROM skywars_users WHERE user_id = ?")) {
            s.setInt(1, id);
            ResultSet rs = s.executeQuery();
            return rs.next() ? rs.getString(column) : null;
        }
    }

    /** One column of the player's SkyWars row, once the save (off the server thread) has written it. */
    static int saved(int id, String column, int expected) throws Exception {
        int value = -1;
        for (int i = 0; i < 50 && value != expected; i++) {
            Console.run("tick 2");
            Thread.sleep(50);
            try (Connection c = API.getDatabaseHandler().getConnection();
                 PreparedStatement s = c.prepareStatement("SELECT * FROM skywars_users WHERE user_id = ?")) {
                s.setInt(1, id);
                ResultSet rs = s.executeQuery();
                value = rs.next() ? rs.getInt(column) : -1;
            }
        }
        return value;
    }

    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(String.join("\n", Console.run(line))).append('\n');
        }
        return out.toString();
    }
}
