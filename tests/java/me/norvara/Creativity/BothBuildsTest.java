/*
 * Checks the plugin's start-up and shutdown through the server, its handing of each world's game
 * mode to a Multiverse-Core plugin loaded first, and single runs of the CTimer time task, which is
 * given a server and a world-to-preset map directly.
 */
package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.junit.Test;

import host.HostServer;
import host.MultiverseCore;

/** Compiled into the tests of both builds: jobs whose code and settings the builds share. */
public class BothBuildsTest extends ServerFixture {

    @Test
    public void enableWritesEverySettingAndDisableStopsTheTimeTask() throws Exception {
        // The handler is attached before start so the enable message is caught.
        List<String> logged = logged();
        // Threads alive before start; the non-daemon threads present only afterwards are taken as
        // the time task's timer, and exactly one must exist.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start("config.yml", "Time plugin: true\n");
        Set<Thread> timers = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        timers.removeIf(Thread::isDaemon);
        String config = read("config.yml");
        // Every setting except Time plugin, which the given file sets to true, must be written
        // with its default.
        for (String setting : new String[] {"CWorld-txt enables worlds: true", "Bedrock protected: true",
            "Default Creative mode (minecraft or creativity): minecraft", "Different inventories for creative worlds: true",
            "Auto switch to creative: true", "Disable fire spread: true", "Bottom Layer protected: true",
            "Clearinventory: true", "Block protection default for players: true",
            "Players can\u00b4t drop items from inventory: true", "Disable explosions: true", "Language: en_GB",
            "Time preset:\n  creative: normal\n  normal: normal"}) {
            assertTrue(setting, config.contains(setting));
        }
        // The world normal is added as false next to the existing creative: true.
        assertTrue(read("CWorld.yml").contains("creative: true\nnormal: false"));
        assertTrue(read("playersettings.yml").startsWith("# This is the Creativity Player settings file."));
        assertTrue(read("protlist.yml").contains("WALL_SIGN: true"));
        assertTrue(logged.contains("[Creativity] Version 1.0 has been enabled!"));
        assertEquals(1, timers.size());
        // Disabling must end the timer thread within 2 seconds.
        server.disable();
        for (Thread timer : timers) {
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void multiverseGetsTheGameModeOfEachWorld() throws Exception {
        // Only prepare is called, so Multiverse-Core can load before the plugin; normal starts as
        // creative to show the plugin sets it back to survival.
        prepare();
        server.load("Multiverse-Core", MultiverseCore.class, "mvm");
        server.getWorld("normal").gameMode = GameMode.CREATIVE;
        server.load(HostServer.pluginYml());
        assertEquals(GameMode.CREATIVE, server.getWorld("creative").gameMode);
        assertEquals(GameMode.SURVIVAL, server.getWorld("normal").gameMode);
    }

    @Test
    public void theTimeTaskHoldsDayAndNightWithinTheCurrentDay() {
        HostServer host = new HostServer("day", "night", "dusk", "free");
        CTimer task = new CTimer();
        task.server = host;
        task.config = new HashMap<String, String>();
        task.config.put("day", "day");
        task.config.put("night", "night");
        task.config.put("dusk", "night");
        task.config.put("free", "normal");
        // Worked case: day at 2*24000+11001 is held back to 2*24000, night at 24000+13999 moves up
        // to 24000+14000, dusk at 24000+20000 is already night and stays, and free with preset
        // normal is not touched.
        long[] times = {2 * 24000 + 11001, 24000 + 13999, 24000 + 20000, 24000 + 12000};
        for (int i = 0; i < times.length; i++) {
            host.getWorlds().get(i).setTime(times[i]);
        }
        task.run();
        long[] held = {2 * 24000, 24000 + 14000, 24000 + 20000, 24000 + 12000};
        for (int i = 0; i < held.length; i++) {
            assertEquals(held[i], host.getWorlds().get(i).getTime());
        }
        // At 11000 the day world is still inside the allowed part of the day, so it is left as is.
        host.getWorld("day").setTime(11000);
        task.run();
        assertEquals(11000, host.getWorld("day").getTime());
    }
}
