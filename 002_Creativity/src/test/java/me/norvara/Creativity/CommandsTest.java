package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import host.HostPlayer;
import host.HostSender;
import host.HostWorld;

/** New build: the commands, typed as a player. */
public class CommandsTest extends ServerFixture {

    @Test
    public void createTogglesTheConfiguredModeForTheSenderOrAnOnlinePlayer() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        HostPlayer alex = join("Alex", "creative");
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
        steve = join("Steve", "creative", "creativity.create");
        run(steve, "/create");
        assertEquals("creativity", mode(steve));
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        run(steve, "/create");
        assertEquals("normal", mode(steve));
    }

    @Test
    public void createHelpAndAliasesListTheCommands() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        run(steve, "/create ?");
        assertEquals(11, steve.messages.size());
        assertTrue(got(steve, ">>  \"/clearinv <all|main|bar>\"  \u00a77Clears your whole inventory"));
        run(steve, "/create aliases");
        assertEquals(9, steve.messages.size());
        assertTrue(got(steve, "/rangedbuilding\u00a7a => \u00a77\"/ranged\" \u00a77\"/rb\" "));
    }

    @Test
    public void setmodeSetsAModeAndRefusesAWrongOne() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        HostPlayer alex = join("Alex", "creative");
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
        HostPlayer steve = join("Steve", "creative", "creativity.create", "creativity.ranged");
        for (String flag : new String[] {"idrops", "drops", "rangedbuilding", "prot"}) {
            String key = flag.equals("rangedbuilding") ? "ranged" : flag;
            boolean before = flag(steve, key);
            run(steve, "/" + flag);
            assertEquals(!before, flag(steve, key));
            assertTrue(read("playersettings.yml").contains(key + ": " + !before));
        }
        run(steve, "/prot");
        assertTrue(flag(steve, "prot"));
        assertTrue(got(steve, "Block Protection is now enabled for \u00a77Steve"));
    }

    @Test
    public void timeCommandsStartTheTaskAndSetPresets() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative", "creativity.time");
        run(steve, "/timeset day");
        assertTrue(got(steve, "Time plugin is disabled"));
        final HostWorld creative = server.getWorld("creative");
        final HostWorld normal = server.getWorld("normal");
        creative.setTime(24000 + 12000);
        run(steve, "/timeplugin");
        assertTrue(read("config.yml").contains("Time plugin: true"));
        run(steve, "/timeset day");
        assertTrue(got(steve, "Time preset Day applied to creative!"));
        waitFor(() -> creative.getTime() == 24000);
        run(steve, "/timeset night normal");
        waitFor(() -> normal.getTime() == 14000);
        assertTrue(read("config.yml").contains("normal: night"));
        run(steve, "/timeset day nowhere");
        assertEquals(Arrays.asList("\u00a77[Creativity] \u00a7cThis world does not exist",
                "/timeset <day|night|normal> [world]"), steve.messages);
        run(steve, "/timeset dusk");
        assertTrue(got(steve, "no setting or wrong setting"));
        run(steve, "/timeplugin");
        assertTrue(got(steve, "Time plugin disabled !"));
        assertTrue(read("config.yml").contains("Time plugin: false"));
    }

    @Test
    public void clearinvClearsTheChosenSlots() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative", "creativity.clear");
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
        steve = join("Steve", "creative", "creativity.clear");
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
    public void consoleAndPlayersWithoutTheNodeAreRefused() throws Exception {
        start();
        HostSender console = new HostSender(server, "CONSOLE");
        HostPlayer alex = join("Alex", "creative");
        String[][] commands = {{"create", "creativity.create"}, {"setmode normal", "creativity.create"},
            {"rangedbuilding", "creativity.ranged"}, {"idrops", "creativity.create"}, {"drops", "creativity.create"},
            {"prot", "creativity.create"}, {"clearinv all", "creativity.clear"}, {"timeplugin", "creativity.time"},
            {"timeset day", "creativity.time"}};
        Set<String> refused = new HashSet<String>();
        for (String[] command : commands) {
            run(console, command[0]);
            assertTrue(console.messages.isEmpty());
            run(alex, "/" + command[0]);
            refused.add(alex.messages.get(0));
            assertTrue(alex.messages.get(0).startsWith("\u00a77[Creativity] \u00a7cNo permission to do that \u00a77(" + command[1] + ")"));
        }
        assertEquals(4, refused.size());
        assertEquals("normal", mode(alex));
        assertFalse(flag(alex, "idrops"));
    }
}
