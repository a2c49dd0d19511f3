/*
 * Tests that enabling the plugin writes no blacklist file, and that a language file replaces only
 * the messages it holds while the rest stay in English.
 */
package me.norvara.Creativity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import host.HostPlayer;

/** Legacy build: no blacklist, and the language file. */
public class SetupTest extends ServerFixture {

    @Test
    public void enableWritesNoBlacklist() throws Exception {
        start();
        assertFalse(new File("plugins/Creativity/blacklist.yml").exists());
    }

    @Test
    public void aLanguageFileReplacesTheMessagesItHoldsAndGetsTheOthersInEnglish() throws Exception {
        start("config.yml", "Language: de_DE\n", "de_DE.yml", "switched: Gewechselt\n");
        HostPlayer steve = op("Steve", "creative");
        run(steve, "/create");
        assertTrue(got(steve, "Gewechselt \u00a77Steve\u00a7a to Minecraft Creative Game Mode !"));
        run(steve, "/create nobody");
        assertTrue(got(steve, "That User isn't online!"));
        String saved = read("de_DE.yml");
        assertTrue(saved.contains("switched: Gewechselt"));
        // The saved language file gains the English text for every entry it lacked.
        assertTrue(saved.contains("not online: That User isn't online!"));

        // An unknown language falls back to English.
        start("config.yml", "Language: xx_XX\n");
        steve = op("Steve", "creative");
        run(steve, "/create");
        assertTrue(got(steve, "Switched"));
    }
}
