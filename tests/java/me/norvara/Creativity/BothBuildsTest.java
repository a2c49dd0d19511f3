package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.bukkit.GameMode;
import org.junit.Test;

import host.HostServer;
import host.MultiverseCore;

/** Compiled into the tests of both builds: jobs whose code and settings the builds share. */
public class BothBuildsTest extends ServerFixture {

    @Test
    public void multiverseGetsTheGameModeOfEachWorld() throws Exception {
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
        long[] times = {2 * 24000 + 11001, 24000 + 13999, 24000 + 20000, 24000 + 12000};
        for (int i = 0; i < times.length; i++) {
            host.getWorlds().get(i).setTime(times[i]);
        }
        task.run();
        long[] held = {2 * 24000, 24000 + 14000, 24000 + 20000, 24000 + 12000};
        for (int i = 0; i < held.length; i++) {
            assertEquals(held[i], host.getWorlds().get(i).getTime());
        }
        host.getWorld("day").setTime(11000);
        task.run();
        assertEquals(11000, host.getWorld("day").getTime());
    }
}
