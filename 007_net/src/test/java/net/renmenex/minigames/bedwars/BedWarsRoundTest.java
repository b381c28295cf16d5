package net.renmenex.minigames.bedwars;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class BedWarsRoundTest {
    @TempDir
    File dir;

    private static void show(List<String> lines) {
        lines.forEach(l -> System.out.println("OUT " + l));
    }

    /** The lobby server makes a player's user and BedWars rows before he may join a game. */
    static void lobbyRows(String... names) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/minigames", "minigames", "minigames")) {
            c.createStatement().execute(net.fenvolix.minigames.api.database.queries.UserQuery.CREATE_TABLE);
            c.createStatement().execute(net.fenvolix.minigames.api.database.queries.GameBedWarsQuery.CREATE_TABLE);
            for (String name : names) {
                UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
                try (PreparedStatement user = c.prepareStatement(net.fenvolix.minigames.api.database.queries.UserQuery.INSERT_USER)) {
                    user.setString(1, uuid.toString());
                    user.setString(2, name);
                    user.execute();
                }
                try (PreparedStatement bw = c.prepareStatement("INSERT IGNORE INTO bedwars_users (user_id) SELECT id FROM users WHERE uuid = ?")) {
                    bw.setString(1, uuid.toString());
                    bw.execute();
                }
            }
        }
    }

    @Test
    void explore() throws Exception {
        lobbyRows("BwRed", "BwBlue");
        Files.writeString(new File(dir, "server.properties").toPath(), "level-name=bedwars\n");
        Main.start(dir, new File("classes"));
        show(Console.run("join BwRed"));
        show(Console.run("join BwBlue"));
        show(Console.run("tick 40"));
        show(Console.run("look BwRed"));
        show(Console.run("perm BwRed fenvolix.* true"));
        show(Console.run("as BwRed /bedwars skiptimer"));
        show(Console.run("tick 400"));
        show(Console.run("look BwRed"));
        show(Console.run("look BwBlue"));
        show(Console.run("move BwRed 33.5 64 0.5"));
        show(Console.run("tick 100"));
        show(Console.run("pickup BwRed"));
        show(Console.run("look BwRed"));
        int shop = -1;
        for (org.bukkit.entity.Entity e : org.bukkit.Bukkit.getWorld("bedwars").getEntities()) {
            if (e.hasMetadata("shop") && e.getLocation().getX() > 0) shop = e.getEntityId();
        }
        show(Console.run("use BwRed #" + shop));
        show(Console.run("click BwRed 19"));
        show(Console.run("look BwRed"));
        show(Console.run("close BwRed"));
        show(Console.run("move BwRed -26.5 64 2.5"));
        show(Console.run("break BwRed -26 64 0"));
        show(Console.run("kill BwBlue BwRed"));
        show(Console.run("tick 200"));
        show(Console.run("look BwBlue"));
    }
}
