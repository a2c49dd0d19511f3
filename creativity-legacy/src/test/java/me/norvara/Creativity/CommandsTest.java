/*
 * Tests that drive the plugin's commands on a host server, typed by an op, a player who is not op,
 * or the console. Each test calls start() before it joins players or runs commands, then checks
 * the replies in each sender's messages, the saved config.yml and the world state. The Permissions
 * test instead calls prepare() and loads the Permissions plugin before Creativity, so its nodes
 * exist when Creativity loads.
 */
package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.nijikokun.bukkit.Permissions.Permissions;

import host.HostPlayer;
import host.HostSender;
import host.HostServer;
import host.HostWorld;

/** Legacy build: the commands, typed as a player. */
public class CommandsTest extends ServerFixture {

    @Test
    public void createHelpAndAliasesListTheCommands() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        run(steve, "/create help");
        // Help gives 10 lines and aliases 8. The count of 8 right after help's 10 shows that each
        // check sees only the last command's replies.
        assertEquals(10, steve.messages.size());
        assertTrue(got(steve, ">>  \"/timeset <day|night|normal>\"  \u00a77Holds your world at day or night"));
        run(steve, "/create aliases");
        assertEquals(8, steve.messages.size());
        assertTrue(got(steve, "/create [player|help|aliases]\u00a7a => \u00a77\"/cr\" \u00a77\"/creative\" "));
    }

    @Test
    public void timeCommandsStartTheTaskAndSetPresets() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        run(steve, "/timeset day");
        assertTrue(got(steve, "Time plugin is disabled"));
        final HostWorld creative = server.getWorld("creative");
        // The clock starts at 36000, away from both presets, so reaching 24000 shows the day
        // preset took effect.
        creative.setTime(24000 + 12000);
        run(steve, "/timeplugin");
        assertTrue(read("config.yml").contains("Time plugin: true"));
        run(steve, "/timeset day");
        assertTrue(got(steve, "Time preset Day applied to creative!"));
        // waitFor polls, because the time is applied by the started task and not within the
        // command itself.
        waitFor(() -> creative.getTime() == 24000);
        run(steve, "/timeset night");
        // The night preset is 14000 past 24000, so the expected time is 38000.
        waitFor(() -> creative.getTime() == 24000 + 14000);
        assertTrue(read("config.yml").contains("creative: night"));
        // "dusk" is not a preset, so exactly two lines come back: the error and the usage.
        run(steve, "/timeset dusk");
        assertEquals(Arrays.asList("\u00a77[Creativity] \u00a7cno setting or wrong setting",
                "\u00a77[Creativity] \u00a7cUsage: /timeset <day|night|normal>"), steve.messages);
        run(steve, "/timeplugin");
        assertTrue(got(steve, "Time plugin disabled !"));
        assertTrue(read("config.yml").contains("Time plugin: false"));
    }

    @Test
    public void theConsoleAndPlayersWhoAreNotOpAreRefused() throws Exception {
        start();
        HostSender console = new HostSender(server, "CONSOLE");
        // The console types commands without a slash. Both are refused with no reply at all.
        run(console, "create");
        run(console, "setmode normal");
        assertTrue(console.messages.isEmpty());
        // Alex is not op, yet holds creativity.create.
        HostPlayer alex = server.join("Alex", "creative");
        alex.permissions.add("creativity.create");
        // Each pair is a command and the node its refusal names. Alex is refused even the commands
        // that name the node he holds.
        String[][] commands = {{"create", "creativity.create"}, {"setmode normal", "creativity.create"},
            {"idrops", "creativity.create"}, {"drops", "creativity.create"}, {"prot", "creativity.create"},
            {"clearinv all", "creativity.clear"}, {"timeplugin", "creativity.time"}, {"timeset day", "creativity.time"}};
        for (String[] command : commands) {
            run(alex, "/" + command[0]);
            assertTrue(alex.messages.get(0).startsWith("\u00a77[Creativity] \u00a7cNo permission to do that \u00a77(" + command[1] + ")"));
        }
        // The refused commands changed nothing: his mode is still normal and idrops is still off.
        assertEquals("normal", mode(alex));
        assertFalse(flag(alex, "idrops"));
    }

    @Test
    public void thePermissionsPluginGivesTheNodesWhenLoaded() throws Exception {
        prepare();
        // The static handler is cleared so that none is left over from an earlier test.
        Creativity.Permissions = null;
        Permissions permissions = (Permissions) server.load("Permissions", Permissions.class);
        permissions.getHandler().give("Alex", "creativity.create");
        plugin = (Creativity) server.load(HostServer.pluginYml());
        HostPlayer alex = server.join("Alex", "creative");
        run(alex, "/create");
        // The node granted through the Permissions handler is enough for /create, but not for the
        // time commands.
        assertEquals("mccreative", mode(alex));
        run(alex, "/timeplugin");
        assertTrue(got(alex, "No permission to do that \u00a77(creativity.time)"));
        // Bob was given no node, so /create leaves him in normal.
        HostPlayer bob = server.join("Bob", "creative");
        run(bob, "/create");
        assertEquals("normal", mode(bob));
    }

    @Test
    public void testAnswersNothingToAnOp() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        // An op gets no reply, with or without an argument. A player who is not op gets the
        // command text back as a single line.
        run(steve, "/test");
        run(steve, "/test now");
        assertTrue(steve.messages.isEmpty());
        HostPlayer alex = server.join("Alex", "creative");
        run(alex, "/test");
        assertEquals(Collections.singletonList("/test"), alex.messages);
    }
}
