/*
 * Tests the listeners by firing Bukkit block events through the host's plugin manager, and through
 * joins, quits and game mode changes. They check cancellation, messages, held stacks and stored
 * player settings.
 */
package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import host.HostPlayer;

/** Legacy build: its listeners, through events fired by the host's plugin manager. */
public class EventsTest extends ServerFixture {

    @Test
    public void joinGivesDefaultsAndPutsBackAStoredModeInACreativeWorld() throws Exception {
        // The block protection default is set to false, so a new player is stored with prot:
        // false.
        start("config.yml", "Block protection default for players: false\n");
        HostPlayer steve = op("Steve", "creative");
        assertEquals("normal", mode(steve));
        assertFalse(flag(steve, "prot") || flag(steve, "drops") || flag(steve, "idrops"));
        assertTrue(read("playersettings.yml").contains("prot: false"));
        run(steve, "/create");
        // After /create the stored mode is mccreative. Rejoining in the creative world brings back
        // creative, while joining the normal world gives survival and keeps the stored mode.
        server.quit(steve);
        assertEquals(GameMode.CREATIVE, server.join("Steve", "creative").getGameMode());
        assertEquals(GameMode.SURVIVAL, server.join("Steve", "normal").getGameMode());
        assertEquals("mccreative", mode(steve));
        // An unknown stored mode is reset to normal on the next join.
        plugin.configP.setProperty("Player.Steve.mode", "flying");
        server.join("Steve", "creative");
        assertEquals("normal", mode(steve));
    }

    @Test
    public void aChangeToSurvivalIsStoredAsNormal() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        run(steve, "/setmode creativity");
        // Switching to creative keeps the stored creativity mode. Only the switch to survival
        // writes normal.
        steve.setGameMode(GameMode.CREATIVE);
        assertEquals("creativity", mode(steve));
        steve.setGameMode(GameMode.SURVIVAL);
        assertTrue(read("playersettings.yml").contains("mode: normal"));
    }

    @Test
    public void placingRefusesBedrockAndKeepsCreativityStacks() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        run(steve, "/setmode creativity");
        steve.getInventory().setItem(0, new ItemStack(Material.STONE.getId(), 10));
        assertFalse(fire(new BlockPlaceEvent(block("creative", 0, 64, 5, Material.STONE), steve)).isCancelled());
        // A creativity player placing in a creative world gets one item added back, so the 10
        // stones become 11.
        assertEquals(11, steve.getItemInHand().getAmount());
        assertTrue(fire(new BlockPlaceEvent(block("creative", 0, 64, 5, Material.BEDROCK), steve)).isCancelled());
        assertTrue(got(steve, "Bedrock can\u00b4t be placed !"));
        HostPlayer alex = op("Alex", "normal");
        plugin.setcreativity(alex);
        alex.getInventory().setItem(0, new ItemStack(Material.STONE.getId(), 10));
        fire(new BlockPlaceEvent(block("normal", 0, 64, 5, Material.STONE), alex));
        // Alex is in a world that is not creative, so his stack stays at 10.
        assertEquals(10, alex.getItemInHand().getAmount());
    }

    @Test
    public void breakingAsMccreativeRefusesProtectedBlocksAndGivesIdrops() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        run(steve, "/setmode minecraft");
        assertFalse(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.STONE), steve)).isCancelled());
        assertTrue(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.BEDROCK), steve)).isCancelled());
        assertTrue(got(steve, "Bedrock can\u00b4t be destroyed !"));
        assertTrue(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.WALL_SIGN), steve)).isCancelled());
        assertTrue(got(steve, "This Block is protected !"));
        // /prot turns protection off and /idrops turns inventory drops on, so the sign now breaks
        // and one sign lands in the held slot.
        run(steve, "/prot");
        run(steve, "/idrops");
        assertFalse(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.WALL_SIGN), steve)).isCancelled());
        assertEquals(Material.WALL_SIGN, steve.getItemInHand().getType());
        HostPlayer alex = op("Alex", "normal");
        run(alex, "/setmode minecraft");
        // In the normal world the bedrock rule does not cancel a break by a mccreative player.
        assertFalse(fire(new BlockBreakEvent(block("normal", 0, 64, 5, Material.BEDROCK), alex)).isCancelled());
    }

}
