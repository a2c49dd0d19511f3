/*
 * Checks what enabling writes: the blacklist switches in config.yml and a blacklist.yml with TNT
 * on. It also checks how the Language setting picks a message file.
 */
package me.norvara.Creativity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.HostPlayer;

/** New build: the blacklist, and the language file. */
public class SetupTest extends ServerFixture {

    @Test
    public void enableWritesTheBlacklistAndItsSettings() throws Exception {
        start();
        String config = read("config.yml");
        assertTrue(config.contains("Blacklist enabled: true"));
        assertTrue(config.contains("Remove blacklisted Items: true"));
        assertTrue(read("blacklist.yml").contains("TNT: true"));
    }

    @Test
    public void aLanguageFileReplacesTheMessagesItHolds() throws Exception {
        start("config.yml", "Language: de_DE\n", "de_DE.yml", "switched: Gewechselt\n");
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        run(steve, "/create");
        assertTrue(got(steve, "Gewechselt \u00a77Steve\u00a7a to Minecraft Creative Mode"));
        // A message missing from de_DE.yml stays in English.
        run(steve, "/create nobody");
        assertTrue(got(steve, "That User isn't online!"));

        // A language with no file falls back to the English messages.
        start("config.yml", "Language: xx_XX\n");
        steve = join("Steve", "creative", "creativity.create");
        run(steve, "/create");
        assertTrue(got(steve, "Switched"));
    }
}
