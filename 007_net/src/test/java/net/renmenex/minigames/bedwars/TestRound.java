package net.renmenex.minigames.bedwars;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.UUID;

import net.fenvolix.minigames.api.database.queries.GameBedWarsQuery;
import net.fenvolix.minigames.api.database.queries.UserQuery;

import standin.Console;
import standin.Main;

/** The stand-in server with the test map (config.yml, world bedwars) and two players, BwRed and BwBlue. */
final class TestRound {

    private TestRound() {
    }

    static Connection db() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/minigames", "minigames", "minigames");
    }

    /** The lobby server makes a player's user and BedWars rows before he may join a game. */
    static void lobbyRows(String... names) throws Exception {
        try (Connection c = db()) {
            c.createStatement().execute(UserQuery.CREATE_TABLE);
            c.createStatement().execute(GameBedWarsQuery.CREATE_TABLE);
            for (String name : names) {
                String uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
                try (PreparedStatement user = c.prepareStatement(UserQuery.INSERT_USER)) {
                    user.setString(1, uuid);
                    user.setString(2, name);
                    user.execute();
                }
                try (PreparedStatement bw = c.prepareStatement("INSERT IGNORE INTO bedwars_users (user_id) SELECT id FROM users WHERE uuid = ?")) {
                    bw.setString(1, uuid);
                    bw.execute();
                }
            }
        }
    }

    static int stat(String name, String column) throws Exception {
        try (Connection c = db(); PreparedStatement s = c.prepareStatement(
                "SELECT b." + column + " FROM bedwars_users b JOIN users u ON u.id = b.user_id WHERE u.name = ?")) {
            s.setString(1, name);
            ResultSet rs = s.executeQuery();
            return rs.next() ? rs.getInt(1) : -1;
        }
    }

    /** Starts the (1.8) server on world bedwars; BwRed and BwBlue join the lobby. */
    static void lobby(File dir) throws Exception {
        lobbyRows("BwRed", "BwBlue");
        Files.writeString(new File(dir, "server.properties").toPath(), "level-name=bedwars\n");
        org.bukkit.craftbukkit.v1_8_R3.CraftServer.use(); // a 1.8 server, as the plug-in is written for
        Main.start(dir, new File("classes"));
        Console.run("join BwRed");
        Console.run("join BwBlue");
    }

    /** From the lobby into the game: BwRed (who may) skips the timer, the last 10 seconds and 5 of the game run. */
    static List<String> start() {
        Console.run("perm BwRed fenvolix.* true");
        Console.run("as BwRed /bedwars skiptimer");
        return Console.run("tick 400");
    }

    static void has(List<String> lines, String part) {
        assertTrue(lines.stream().anyMatch(l -> l.contains(part)), () -> "no line with " + part + " in " + String.join("\n", lines));
    }
}
