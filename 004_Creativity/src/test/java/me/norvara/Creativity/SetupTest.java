package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import host.HostPlayer;

/** Legacy build: enable and disable, and the language file. */
public class SetupTest extends ServerFixture {

    @Test
    public void enableWritesEverySettingAndDisableStopsTheTimeTask() throws Exception {
        List<String> logged = logged();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start("config.yml", "Time plugin: true\n");
        Set<Thread> timers = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        String config = read("config.yml");
        for (String setting : new String[] {"CWorld-txt enables worlds: true", "Bedrock protected: true",
            "Default Creative mode (minecraft or creativity): minecraft", "Different inventories for creative worlds: true",
            "Auto switch to creative: true", "Disable fire spread: true", "Bottom Layer protected: true",
            "Clearinventory: true", "Block protection default for players: true",
            "Players can\u00b4t drop items from inventory: true", "Disable explosions: true", "Language: en_GB",
            "Time preset:\n  creative: normal\n  normal: normal"}) {
            assertTrue(setting, config.contains(setting));
        }
        assertTrue(read("CWorld.yml").contains("creative: true\nnormal: false"));
        assertTrue(read("playersettings.yml").startsWith("# This is the Creativity Player settings file."));
        assertTrue(read("protlist.yml").contains("WALL_SIGN: true"));
        assertFalse(new File("plugins/Creativity/blacklist.yml").exists());
        assertTrue(logged.contains("[Creativity] Version 1.0 has been enabled!"));
        assertEquals(1, timers.size());
        server.disable();
        for (Thread timer : timers) {
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void aLanguageFileReplacesTheMessagesItHoldsAndGetsTheOthersInEnglish() throws Exception {
        start("config.yml", "Language: de_DE\n", "de_DE.yml", "switched: Gewechselt\n");
        HostPlayer steve = server.join("Steve", "creative");
        steve.setOp(true);
        run(steve, "/create");
        assertTrue(got(steve, "Gewechselt \u00a77Steve\u00a7a to Minecraft Creative Game Mode !"));
        run(steve, "/create nobody");
        assertTrue(got(steve, "That User isn't online!"));
        String saved = read("de_DE.yml");
        assertTrue(saved.contains("switched: Gewechselt"));
        assertTrue(saved.contains("not online: That User isn't online!"));

        start("config.yml", "Language: xx_XX\n");
        steve = op("Steve", "creative");
        run(steve, "/create");
        assertTrue(got(steve, "Switched"));
    }
}
