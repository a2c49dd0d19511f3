/*
 * Drives the plugin's /create, /setmode, flag-toggle and /clearinv commands through the server's
 * dispatcher as an op, then checks the game mode, the mode and flags read from the plugin's player
 * settings, the saved playersettings.yml and the sender's messages. Each start gives a fresh
 * folder and plugin, and a second start with a config.yml line reloads with one setting changed.
 * Because run clears the sender's messages first, message checks see only the last command's
 * output.
 */
package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import host.HostPlayer;

/** Compiled into the tests of both builds: the commands that both builds answer alike, typed by an op. */
public class BothBuildsCommandsTest extends ServerFixture {

    @Test
    public void createTogglesTheConfiguredModeForTheSenderOrAnOnlinePlayer() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        HostPlayer alex = server.join("Alex", "creative");
        // With the default setting the first toggle gives mode mccreative and game mode creative,
        // and playersettings.yml is written at once.
        run(steve, "/create");
        assertEquals(GameMode.CREATIVE, steve.getGameMode());
        assertTrue(read("playersettings.yml").contains("mode: mccreative"));
        run(steve, "/cr");
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        assertEquals("normal", mode(steve));
        // The lowercase name still finds the online Alex, and the reply names the target.
        run(steve, "/create alex");
        assertEquals("mccreative", mode(alex));
        assertTrue(got(steve, "Switched \u00a77Alex"));
        run(steve, "/create nobody");
        // The second message is the command's usage, which the host sends when onCommand returns
        // false.
        assertEquals(Arrays.asList("\u00a77[Creativity] \u00a7cThat User isn't online!", "/create [player|help|aliases]"),
                steve.messages);

        // Now the default is creativity, so /create sets that mode but leaves the game mode at
        // survival.
        start("config.yml", "Default Creative mode (minecraft or creativity): creativity\n");
        steve = op("Steve", "creative");
        run(steve, "/create");
        assertEquals("creativity", mode(steve));
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        run(steve, "/create");
        assertEquals("normal", mode(steve));
    }

    @Test
    public void setmodeSetsAModeAndRefusesAWrongOne() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        HostPlayer alex = server.join("Alex", "creative");
        // One argument is the mode for the sender; with two, the first names the player.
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
        // Each flag is flipped from its current value, so the loop does not depend on defaults,
        // and the new value must be saved to the file.
        for (String flag : new String[] {"idrops", "drops", "prot"}) {
            boolean before = flag(steve, flag);
            run(steve, "/" + flag);
            assertEquals(!before, flag(steve, flag));
            assertTrue(read("playersettings.yml").contains(flag + ": " + !before));
        }
        // Flipping prot once more must enable it, so prot started out true, matching the
        // enabled-by-default setting.
        run(steve, "/prot");
        assertTrue(flag(steve, "prot"));
        assertTrue(got(steve, "Block Protection is now enabled for \u00a77Steve"));
    }

    @Test
    public void clearinvClearsTheChosenSlots() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        fill(steve);
        // fill leaves stone (id 1) in every slot, so slot 8 being empty and slot 9 kept shows
        // where bar stops.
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

        // With Clearinventory off, the command changes nothing and sends no message at all.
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
}
