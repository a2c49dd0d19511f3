/*
 * Runs the plugin's commands as a player or the console would type them, and checks the replies,
 * the config.yml they rewrite and the world times they set. Each test starts the server through
 * the fixture and joins players with chosen nodes. It then reads the messages recorded for each
 * sender after a command.
 */
package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import host.HostPlayer;
import host.HostSender;
import host.HostWorld;

/** New build: the commands, typed as a player. */
public class CommandsTest extends ServerFixture {

    @Test
    public void createHelpAndAliasesListTheCommands() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        run(steve, "/create ?");
        assertEquals(11, steve.messages.size());
        assertTrue(got(steve, ">>  \"/clearinv <all|main|bar>\"  \u00a77Clears your whole inventory"));
        run(steve, "/create aliases");
        // The count drops from 11 to 9, so each run starts from an empty message list and only the
        // alias lines are counted here.
        assertEquals(9, steve.messages.size());
        assertTrue(got(steve, "/rangedbuilding\u00a7a => \u00a77\"/ranged\" \u00a77\"/rb\" "));
    }

    @Test
    public void timeCommandsStartTheTaskAndSetPresets() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative", "creativity.time");
        run(steve, "/timeset day");
        assertTrue(got(steve, "Time plugin is disabled"));
        final HostWorld creative = server.getWorld("creative");
        final HostWorld normal = server.getWorld("normal");
        // This is one and a half days; the day preset is then expected to move creative to exactly
        // 24000.
        creative.setTime(24000 + 12000);
        run(steve, "/timeplugin");
        assertTrue(read("config.yml").contains("Time plugin: true"));
        run(steve, "/timeset day");
        assertTrue(got(steve, "Time preset Day applied to creative!"));
        // The time is polled rather than checked at once, since it may be set after the command
        // returns.
        waitFor(() -> creative.getTime() == 24000);
        run(steve, "/timeset night normal");
        waitFor(() -> normal.getTime() == 14000);
        assertTrue(read("config.yml").contains("normal: night"));
        run(steve, "/timeset day nowhere");
        // An unknown world gives the error and then the usage line, which the host sends when the
        // command answers false.
        assertEquals(Arrays.asList("\u00a77[Creativity] \u00a7cThis world does not exist",
                "/timeset <day|night|normal> [world]"), steve.messages);
        run(steve, "/timeset dusk");
        assertTrue(got(steve, "no setting or wrong setting"));
        run(steve, "/timeplugin");
        assertTrue(got(steve, "Time plugin disabled !"));
        assertTrue(read("config.yml").contains("Time plugin: false"));
    }

    @Test
    public void consoleAndPlayersWithoutTheNodeAreRefused() throws Exception {
        start();
        HostSender console = new HostSender(server, "CONSOLE");
        HostPlayer alex = join("Alex", "creative");
        String[][] commands = {{"create", "creativity.create"}, {"setmode normal", "creativity.create"},
            {"rangedbuilding", "creativity.ranged"}, {"idrops", "creativity.create"}, {"drops", "creativity.create"},
            {"prot", "creativity.create"}, {"clearinv all", "creativity.clear"}, {"timeplugin", "creativity.time"},
            {"timeset day", "creativity.time"}};
        Set<String> refused = new HashSet<String>();
        // Each command is tried first by the console, which must get no reply at all, and then by
        // Alex, who joined with no node.
        for (String[] command : commands) {
            run(console, command[0]);
            assertTrue(console.messages.isEmpty());
            run(alex, "/" + command[0]);
            refused.add(alex.messages.get(0));
            assertTrue(alex.messages.get(0).startsWith("\u00a77[Creativity] \u00a7cNo permission to do that \u00a77(" + command[1] + ")"));
        }
        // The nine commands name four nodes (create, ranged, clear, time), so four distinct
        // replies means replies differ only by their node.
        assertEquals(4, refused.size());
        // Refused commands leave Alex's stored mode and idrops setting untouched.
        assertEquals("normal", mode(alex));
        assertFalse(flag(alex, "idrops"));
    }
}
