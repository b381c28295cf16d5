/*
 * Starts a server with an op and a regular player before each test and checks the staff chat from
 * the outside. The tests cover toggling, the staff message format with a LuckPerms prefix, and the
 * log of staff messages.
 */
package ru.bridelia.pmstaffchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmStaffChatTest {
    @TempDir
    File dir;

    @BeforeEach
    void start() {
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
        Console.run("join Steve");
    }

    @Test
    void staffChatIsToggled() {
        assertEquals(List.of("[to Admin] §aСтафф-чат включён."), Console.run("as Admin /staffchat"));
        // While staff chat is on, Admin's message does not reach public chat at all.
        assertTrue(Console.run("chat Admin hello").stream().noneMatch(l -> l.startsWith("[chat]")));
        assertEquals(List.of("[to Admin] §cСтафф-чат выключен."), Console.run("as Admin /staffchat"));
        // Once toggled off, the same message goes to public chat again.
        assertEquals(List.of("[chat] <Admin> hello"), Console.run("chat Admin hello"));
        // Steve lacks the permission, so the command answers with the no-permission message.
        assertEquals(List.of("[to Steve] §cНет прав."), Console.run("as Steve /staffchat"));
    }

    @Test
    void staffSeeTheMessageWithTheLuckPermsPrefix() {
        // A group prefix with '&' codes is set through LuckPerms. The staff line shows it
        // translated, between the staff tag and the name.
        Console.run("lp group admin meta setprefix 100 \"&c[Admin]&r \"");
        Console.run("lp user Admin parent set admin");
        Console.run("as Admin /staffchat on");
        assertEquals(List.of("[to Admin] §8[§cStaff§8] §c[Admin]§r §fAdmin§7: §fhello staff"), Console.run("chat Admin hello staff"));
    }

    @Test
    void staffMessagesAreLogged() {
        Console.run("as Admin /staffchat on");
        Console.run("chat Admin first");
        Console.run("chat Admin second");
        File chat = new File(dir, "plugins/PmStaffChat/chat.yml");
        // Staff messages are appended to chat.yml as "name: text", in the order they were sent.
        assertEquals(List.of("Admin: first", "Admin: second"), YamlConfiguration.loadConfiguration(chat).getStringList("messages"));
    }
}
