package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import com.nijikokun.bukkit.Permissions.Permissions;

import host.HostPlayer;
import host.HostSender;
import host.HostServer;
import host.HostWorld;

/** Legacy build: the commands, typed as a player. */
public class CommandsTest extends ServerFixture {

    @Test
    public void createTogglesTheConfiguredModeForTheSenderOrAnOnlinePlayer() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        HostPlayer alex = server.join("Alex", "creative");
        run(steve, "/create");
        assertEquals(GameMode.CREATIVE, steve.getGameMode());
        assertTrue(read("playersettings.yml").contains("mode: mccreative"));
        run(steve, "/cr");
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        assertEquals("normal", mode(steve));
        run(steve, "/create alex");
        assertEquals("mccreative", mode(alex));
        assertTrue(got(steve, "Switched \u00a77Alex"));
        run(steve, "/create nobody");
        assertEquals(Arrays.asList("\u00a77[Creativity] \u00a7cThat User isn't online!", "/create [player|help|aliases]"),
                steve.messages);

        start("config.yml", "Default Creative mode (minecraft or creativity): creativity\n");
        steve = op("Steve", "creative");
        run(steve, "/create");
        assertEquals("creativity", mode(steve));
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        run(steve, "/create");
        assertEquals("normal", mode(steve));
    }

    @Test
    public void createHelpAndAliasesListTheCommands() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        run(steve, "/create help");
        assertEquals(10, steve.messages.size());
        assertTrue(got(steve, ">>  \"/timeset <day|night|normal>\"  \u00a77Holds your world at day or night"));
        run(steve, "/create aliases");
        assertEquals(8, steve.messages.size());
        assertTrue(got(steve, "/create [player|help|aliases]\u00a7a => \u00a77\"/cr\" \u00a77\"/creative\" "));
    }

    @Test
    public void setmodeSetsAModeAndRefusesAWrongOne() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        HostPlayer alex = server.join("Alex", "creative");
        run(steve, "/setmode creativity");
        assertEquals("creativity", mode(steve));
        run(steve, "/setmode Alex minecraft");
        assertEquals(GameMode.CREATIVE, alex.getGameMode());
        run(steve, "/setmode alex normal");
        assertEquals("normal", mode(alex));
        run(steve, "/setmode flying");
        assertEquals(Arrays.asList("\u00a77[Creativity] \u00a7cWrong argument (try normal, minecraft or creativity)",
                "/setmode [player] <normal|minecraft|creativity>"), steve.messages);
        run(steve, "/setmode nobody normal");
        assertTrue(got(steve, "That User isn't online!"));
    }

    @Test
    public void toggleCommandsFlipTheSendersFlags() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        for (String flag : new String[] {"idrops", "drops", "prot"}) {
            boolean before = flag(steve, flag);
            run(steve, "/" + flag);
            assertEquals(!before, flag(steve, flag));
            assertTrue(read("playersettings.yml").contains(flag + ": " + !before));
        }
        run(steve, "/prot");
        assertTrue(flag(steve, "prot"));
        assertTrue(got(steve, "Block Protection is now enabled for \u00a77Steve"));
    }

    @Test
    public void timeCommandsStartTheTaskAndSetPresets() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        run(steve, "/timeset day");
        assertTrue(got(steve, "Time plugin is disabled"));
        final HostWorld creative = server.getWorld("creative");
        creative.setTime(24000 + 12000);
        run(steve, "/timeplugin");
        assertTrue(read("config.yml").contains("Time plugin: true"));
        run(steve, "/timeset day");
        assertTrue(got(steve, "Time preset Day applied to creative!"));
        waitFor(() -> creative.getTime() == 24000);
        run(steve, "/timeset night");
        waitFor(() -> creative.getTime() == 24000 + 14000);
        assertTrue(read("config.yml").contains("creative: night"));
        run(steve, "/timeset dusk");
        assertEquals(Arrays.asList("\u00a77[Creativity] \u00a7cno setting or wrong setting",
                "\u00a77[Creativity] \u00a7cUsage: /timeset <day|night|normal>"), steve.messages);
        run(steve, "/timeplugin");
        assertTrue(got(steve, "Time plugin disabled !"));
        assertTrue(read("config.yml").contains("Time plugin: false"));
    }

    @Test
    public void clearinvClearsTheChosenSlots() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        fill(steve);
        run(steve, "/clearinv bar");
        assertEquals(0, steve.getInventory().getItem(8).getTypeId());
        assertEquals(1, steve.getInventory().getItem(9).getTypeId());
        run(steve, "/clearinv main");
        assertEquals(0, steve.getInventory().getItem(35).getTypeId());
        fill(steve);
        run(steve, "/clearinv all");
        assertEquals(0, steve.getInventory().getItem(20).getTypeId());
        assertTrue(got(steve, "Inventory cleared (-> ALL)"));
        run(steve, "/clearinv");
        assertEquals("\u00a77[Creativity] \u00a7cNo argument given - usage: /clearinv <all|main|bar>", steve.messages.get(0));

        start("config.yml", "Clearinventory: false\n");
        steve = op("Steve", "creative");
        fill(steve);
        run(steve, "/clearinv all");
        assertEquals(1, steve.getInventory().getItem(0).getTypeId());
        assertTrue(steve.messages.isEmpty());
    }

    private static void fill(HostPlayer player) {
        for (int i = 0; i < 36; i++) {
            player.getInventory().setItem(i, new ItemStack(Material.STONE.getId(), 1));
        }
    }

    @Test
    public void theConsoleAndPlayersWhoAreNotOpAreRefused() throws Exception {
        start();
        HostSender console = new HostSender(server, "CONSOLE");
        run(console, "create");
        assertTrue(console.messages.isEmpty());
        HostPlayer alex = server.join("Alex", "creative");
        alex.permissions.add("creativity.create");
        String[][] commands = {{"create", "creativity.create"}, {"setmode normal", "creativity.create"},
            {"idrops", "creativity.create"}, {"drops", "creativity.create"}, {"prot", "creativity.create"},
            {"clearinv all", "creativity.clear"}, {"timeplugin", "creativity.time"}, {"timeset day", "creativity.time"}};
        for (String[] command : commands) {
            run(alex, "/" + command[0]);
            assertTrue(alex.messages.get(0).startsWith("\u00a77[Creativity] \u00a7cNo permission to do that \u00a77(" + command[1] + ")"));
        }
        assertEquals("normal", mode(alex));
        assertFalse(flag(alex, "idrops"));
    }

    @Test
    public void thePermissionsPluginGivesTheNodesWhenLoaded() throws Exception {
        prepare();
        Permissions permissions = (Permissions) server.load("Permissions", Permissions.class);
        permissions.getHandler().give("Alex", "creativity.create");
        plugin = (Creativity) server.load(HostServer.pluginYml());
        HostPlayer alex = server.join("Alex", "creative");
        run(alex, "/create");
        assertEquals("mccreative", mode(alex));
        run(alex, "/timeplugin");
        assertTrue(got(alex, "No permission to do that \u00a77(creativity.time)"));
        HostPlayer bob = server.join("Bob", "creative");
        run(bob, "/create");
        assertEquals("normal", mode(bob));
    }

    @Test
    public void testAnswersNothingToAnOp() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        run(steve, "/test");
        run(steve, "/test now");
        assertTrue(steve.messages.isEmpty());
        HostPlayer alex = server.join("Alex", "creative");
        run(alex, "/test");
        assertEquals(Collections.singletonList("/test"), alex.messages);
    }
}
