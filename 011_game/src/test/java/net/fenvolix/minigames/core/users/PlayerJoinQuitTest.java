/*
 * Each test writes a two-teams-of-one game.yml and starts the server, then joins and quits players
 * from the console. It checks the Users cache and the kick lines in the output, and for saved data
 * it reads the bedwars_users row straight from the database.
 */
package net.fenvolix.minigames.core.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.PreparedStatement;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.database.DatabaseHandler;
import net.fenvolix.minigames.api.database.queries.UserQuery;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.CoreTestGame.TestUser;
import net.fenvolix.minigames.core.game.state.GameState;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

/**
 * Joining and leaving a game server: the data read from MariaDB at pre-login and written at quit, and the
 * kicks for a full game, an ended game and data that cannot be read.
 */
class PlayerJoinQuitTest {
    @TempDir
    File dir;

    @BeforeEach
    void start() throws Exception {
        File data = new File(dir, "plugins/CoreTestGame");
        data.mkdirs();
        Files.writeString(new File(data, "game.yml").toPath(), "teams:\n  amount: 2\n  size: 1\n");
        Main.start(dir, new File("test-classes"));
    }

    private static String rowInDatabase(int userId) throws Exception {
        try (Connection c = API.getDatabaseHandler().getConnection();
             PreparedStatement s = c.prepareStatement("SELECT coins, kills FROM bedwars_users WHERE user_id = ?")) {
            s.setInt(1, userId);
            ResultSet rs = s.executeQuery();
            // Gives "no row" when the user has no game row, or else a "<coins> coins, <kills>
            // kills" string that can be compared directly.
            return rs.next() ? rs.getInt(1) + " coins, " + rs.getInt(2) + " kills" : "no row";
        }
    }

    /** The network's id of the player (made as the network would) with his game row set to 40 coins, 7 kills. */
    private static int prepareRow(String name) throws Exception {
        try (Connection c = API.getDatabaseHandler().getConnection()) {
            PreparedStatement insert = c.prepareStatement(UserQuery.INSERT_USER);
            // The UUID the server gives an offline player of this name, so the joining player
            // matches this row.
            insert.setString(1, Server.offlineUuid(name).toString());
            insert.setString(2, name);
            insert.executeUpdate();
            PreparedStatement select = c.prepareStatement(UserQuery.SELECT_BY_UUID);
            select.setString(1, Server.offlineUuid(name).toString());
            ResultSet rs = select.executeQuery();
            rs.next();
            // The id the database assigned on insert, which becomes the game row's user_id.
            int id = rs.getInt("id");
            // REPLACE overwrites any row left for this id, so the row starts at 40 coins and 7
            // kills.
            PreparedStatement row = c.prepareStatement("REPLACE INTO bedwars_users (user_id, coins, kills) VALUES (?, ?, ?)");
            row.setInt(1, id);
            row.setInt(2, 40);
            row.setInt(3, 7);
            row.execute();
            return id;
        }
    }

    @Test
    void dataIsReadAtPreLoginAndWrittenAtQuit() throws Exception {
        int id = prepareRow("Steve");
        Console.run("join Steve");
        TestUser steve = Users.getUser("Steve", TestUser.class);
        assertNotNull(steve);
        // Filled during pre-login, so the data is in place as soon as the join command returns.
        assertEquals(id, steve.getUserId());
        assertEquals(40, steve.getCoins());
        assertEquals(7, steve.getKills(false));
        // From 40 coins and 7 kills, adding 5 coins and 1 kill must be saved as 45 and 8.
        steve.addCoinsGame(5, false);
        steve.addKills(1);

        Console.run("quit Steve");
        // The user leaves the cache at quit; the database write is checked separately below.
        assertNull(Users.getUser("Steve", TestUser.class));
        // the save runs off the server thread
        String row = "";
        // Polls at most 50 times, running 2 ticks and then sleeping 50 ms each time, so it sleeps
        // about 2.5 seconds at most before the final comparison.
        for (int i = 0; i < 50 && !row.equals("45 coins, 8 kills"); i++) {
            Console.run("tick 2");
            Thread.sleep(50);
            row = rowInDatabase(id);
        }
        assertEquals("45 coins, 8 kills", row);
    }

    @Test
    void aFullGameAndAnEndedGameKickTheNextPlayer() {
        Console.run("join Alex");
        Console.run("join Steve");
        String full = String.join("\n", Console.run("join Notch"));
        // Two players fill both one-player teams, so the third join is kicked and never enters the
        // cache.
        assertTrue(full.contains("[kick Notch]") && full.contains("the server is full"), full);
        assertNull(Users.getUser("Notch", TestUser.class));

        Console.run("quit Steve");
        // Forcing END with a slot free shows that this kick comes from the ended game, not from a
        // full server.
        GameState.setState(GameState.END);
        String ended = String.join("\n", Console.run("join Steve"));
        assertTrue(ended.contains("[kick Steve]") && ended.contains("unable to join this game"), ended);
    }

    @Test
    void dataThatCannotBeReadKicksThePlayer() {
        // A handler the test expects to fail to connect, so the join's data load fails.
        API.setDatabaseHandler(new DatabaseHandler("127.0.0.1", 1, "minigames", "minigames", "minigames"));
        String out = String.join("\n", Console.run("join Steve"));
        assertTrue(out.contains("[kick Steve]") && out.contains("Data could not be loaded"), out);
        assertNull(Users.getUser("Steve", TestUser.class));
    }
}
