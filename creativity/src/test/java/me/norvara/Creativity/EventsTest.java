/*
 * Fires the server events the plugin listens to and checks what the plugin cancels, stores, and
 * changes in inventories and worlds. These events are joins, game mode changes, block placing and
 * breaking, and clicks in the air. Each test starts a fresh server, sets player modes through
 * commands, and then drives events at chosen blocks.
 */
package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import host.HostPlayer;

/** New build: the listeners, through events fired by the host's plugin manager. */
public class EventsTest extends ServerFixture {

    @Test
    public void joinGivesDefaultsAndPutsBackAStoredModeInACreativeWorld() throws Exception {
        // Turns block protection off by default, so a new player's stored settings hold prot:
        // false.
        start("config.yml", "Block protection default for players: false\n");
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        assertEquals("normal", mode(steve));
        assertFalse(flag(steve, "prot") || flag(steve, "drops") || flag(steve, "idrops") || flag(steve, "ranged"));
        assertTrue(read("playersettings.yml").contains("prot: false"));
        // Switches Steve to Minecraft creative; the stored mode then decides the game mode he gets
        // on later joins.
        run(steve, "/create");
        server.quit(steve);
        assertEquals(GameMode.CREATIVE, join("Steve", "creative").getGameMode());
        // Joining the normal world gives survival but keeps the stored mccreative mode.
        assertEquals(GameMode.SURVIVAL, join("Steve", "normal").getGameMode());
        assertEquals("mccreative", mode(steve));
        // With an unknown mode stored, a game mode change in the normal world still writes
        // mccreative over it.
        plugin.configP.set("Player.Steve.mode", "flying");
        HostPlayer back = join("Steve", "normal");
        back.setGameMode(GameMode.CREATIVE);
        assertEquals("mccreative", mode(steve));
        // With the unknown mode stored again, a join in the creative world resets it to normal.
        plugin.configP.set("Player.Steve.mode", "flying");
        server.join("Steve", "creative");
        assertEquals("normal", mode(steve));
    }

    @Test
    public void gameModeChangesAreStored() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative");
        // Each change fires the game mode event, and the stored mode follows it.
        steve.setGameMode(GameMode.CREATIVE);
        assertEquals("mccreative", mode(steve));
        steve.setGameMode(GameMode.SURVIVAL);
        assertTrue(read("playersettings.yml").contains("mode: normal"));
    }

    @Test
    public void placingRefusesBedrockAndBlacklistedBlocksAndKeepsCreativityStacks() throws Exception {
        start();
        HostPlayer alex = join("Alex", "creative", "creativity.create");
        run(alex, "/setmode creativity");
        alex.getInventory().setItem(0, new ItemStack(Material.STONE.getId(), 10));
        assertFalse(fire(new BlockPlaceEvent(block("creative", 0, 64, 5, Material.STONE), alex)).isCancelled());
        // The host never takes the placed block from the hand, so 10 becoming 11 shows the plugin
        // adds one to the stack in creativity mode.
        assertEquals(11, alex.getItemInHand().getAmount());
        assertTrue(fire(new BlockPlaceEvent(block("normal", 0, 64, 5, Material.BEDROCK), alex)).isCancelled());
        assertTrue(got(alex, "Bedrock can\u00b4t be placed !"));
        // Bob, joined with no node, may place TNT in the normal world, so the blacklist is not
        // applied to him there.
        assertFalse(fire(new BlockPlaceEvent(block("normal", 0, 64, 5, Material.TNT), join("Bob", "normal"))).isCancelled());
        assertTrue(fire(new BlockPlaceEvent(block("creative", 0, 64, 6, Material.LAVA), alex)).isCancelled());
        alex.getInventory().setItem(0, new ItemStack(Material.TNT.getId(), 3));
        // TNT is blacklisted and removing blacklisted items is on by default, so the stack in hand
        // is emptied to air.
        assertTrue(fire(new BlockPlaceEvent(block("creative", 0, 64, 7, Material.TNT), alex)).isCancelled());
        assertEquals(0, alex.getItemInHand().getTypeId());
        assertTrue(got(alex, "Removed the Item from your Inventory"));
    }

    @Test
    public void breakingAsMccreativeRefusesProtectedBlocksAndGivesIdrops() throws Exception {
        start();
        HostPlayer alex = join("Alex", "normal", "creativity.create");
        run(alex, "/setmode minecraft");
        // In Minecraft creative mode in the normal world, even stone is refused.
        assertTrue(fire(new BlockBreakEvent(block("normal", 0, 64, 5, Material.STONE), alex)).isCancelled());
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        run(steve, "/setmode minecraft");
        assertFalse(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.STONE), steve)).isCancelled());
        assertTrue(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.BEDROCK), steve)).isCancelled());
        assertTrue(got(steve, "Bedrock can\u00b4t be destroyed !"));
        assertTrue(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.WALL_SIGN), steve)).isCancelled());
        assertTrue(got(steve, "This Block is protected !"));
        // Turning protection off and idrops on lets the sign break and puts a sign item in the
        // empty slot 0, the hand.
        run(steve, "/prot");
        run(steve, "/idrops");
        assertFalse(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.WALL_SIGN), steve)).isCancelled());
        assertEquals(Material.WALL_SIGN, steve.getItemInHand().getType());
    }

    @Test
    public void rangedBuildingClearsAndPlacesBlocksAtADistance() throws Exception {
        start();
        HostPlayer alex = join("Alex", "creative", "creativity.ranged");
        // Alex stands at x 0.5 looking along +x, so the line of sight runs through blocks x 0 to 4
        // and stops at this stone at x 5.
        Block target = block("creative", 5, 64, 0, Material.STONE);
        alex.getInventory().setItem(0, new ItemStack(Material.DIRT.getId(), 10));
        fire(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
        Block beside = server.getWorld("creative").getBlockAt(4, 64, 0);
        assertEquals(0, beside.getTypeId());
        run(alex, "/rangedbuilding");
        // The block is placed in front of the target, at x 4, not on top of it.
        fire(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
        assertEquals(Material.DIRT, beside.getType());
        assertEquals(0, server.getWorld("creative").getBlockAt(5, 65, 0).getTypeId());
        // The dirt at x 4 is now the first solid block in sight, so it is the one cleared and the
        // stone stays.
        fire(new PlayerInteractEvent(alex, Action.LEFT_CLICK_AIR));
        assertEquals(0, beside.getTypeId());
        assertEquals(Material.STONE, target.getType());
        target.setTypeId(Material.BEDROCK.getId());
        // Bedrock and sign posts at the end of the line can't be cleared from a distance.
        assertTrue(fire(new PlayerInteractEvent(alex, Action.LEFT_CLICK_AIR)).isCancelled());
        target.setTypeId(Material.SIGN_POST.getId());
        assertTrue(fire(new PlayerInteractEvent(alex, Action.LEFT_CLICK_AIR)).isCancelled());
        alex.getInventory().setItem(0, new ItemStack(Material.TNT.getId(), 1));
        assertTrue(fire(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR)).isCancelled());
        alex.getInventory().setItem(0, new ItemStack(Material.BEDROCK.getId(), 1));
        fire(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
        assertEquals(0, beside.getTypeId());
        assertTrue(got(alex, "Bedrock can\u00b4t be placed !"));
    }
}
