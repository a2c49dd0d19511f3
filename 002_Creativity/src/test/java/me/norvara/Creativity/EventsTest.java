package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import host.HostItem;
import host.HostPlayer;

/** New build: the listeners, through events fired by the host's plugin manager. */
public class EventsTest extends ServerFixture {

    @Test
    public void joinGivesDefaultsAndPutsBackAStoredModeInACreativeWorld() throws Exception {
        start("config.yml", "Block protection default for players: false\n");
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        assertEquals("normal", mode(steve));
        assertFalse(flag(steve, "prot") || flag(steve, "drops") || flag(steve, "idrops") || flag(steve, "ranged"));
        assertTrue(read("playersettings.yml").contains("prot: false"));
        run(steve, "/create");
        server.quit(steve);
        assertEquals(GameMode.CREATIVE, join("Steve", "creative").getGameMode());
        assertEquals(GameMode.SURVIVAL, join("Steve", "normal").getGameMode());
        assertEquals("mccreative", mode(steve));
        plugin.configP.set("Player.Steve.mode", "flying");
        HostPlayer back = join("Steve", "normal");
        back.setGameMode(GameMode.CREATIVE);
        assertEquals("mccreative", mode(steve));
        plugin.configP.set("Player.Steve.mode", "flying");
        server.join("Steve", "creative");
        assertEquals("normal", mode(steve));
    }

    @Test
    public void moveKeepsFoodFullAndResetsCreativeOutsideCreativeWorlds() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative");
        steve.setFoodLevel(5);
        fire(new PlayerMoveEvent(steve));
        assertEquals(20, steve.getFoodLevel());
        HostPlayer alex = join("Alex", "normal");
        alex.setFoodLevel(5);
        alex.setGameMode(GameMode.CREATIVE);
        fire(new PlayerMoveEvent(alex));
        assertEquals(5, alex.getFoodLevel());
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        assertEquals("normal", mode(alex));
        HostPlayer bob = join("Bob", "normal", "creativity.allworlds");
        bob.setGameMode(GameMode.CREATIVE);
        fire(new PlayerMoveEvent(bob));
        assertEquals(GameMode.CREATIVE, bob.getGameMode());
    }

    @Test
    public void aCreativeWorldIsOneWhoseFlagEqualsTheSetting() throws Exception {
        start("config.yml", "CWorld-txt enables worlds: false\n");
        HostPlayer steve = join("Steve", "normal");
        steve.setFoodLevel(5);
        fire(new PlayerMoveEvent(steve));
        assertEquals(20, steve.getFoodLevel());
        HostPlayer alex = join("Alex", "creative");
        alex.setGameMode(GameMode.CREATIVE);
        fire(new PlayerMoveEvent(alex));
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
    }

    @Test
    public void worldChangeSwapsInventoriesAndSwitchesModes() throws Exception {
        start();
        final HostPlayer steve = join("Steve", "normal");
        steve.getInventory().setItem(0, new ItemStack(35, 5, (short) 0, (byte) 14));
        server.teleport(steve, "creative");
        assertEquals(0, steve.getItemInHand().getTypeId());
        assertTrue(got(steve, "Loaded Creative Inventory !"));
        waitFor(() -> steve.getGameMode() == GameMode.CREATIVE);
        steve.getInventory().setItem(3, new ItemStack(Material.STONE.getId(), 7));
        server.teleport(steve, "normal");
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        assertEquals("normal", mode(steve));
        assertEquals(35, steve.getItemInHand().getTypeId());
        assertEquals(5, steve.getItemInHand().getAmount());
        assertEquals(14, steve.getItemInHand().getData().getData());
        assertEquals(0, steve.getInventory().getItem(3).getTypeId());
        assertTrue(got(steve, "Loaded Survival Inventory !"));
        server.teleport(steve, "creative");
        assertEquals(7, steve.getInventory().getItem(3).getAmount());
        waitFor(() -> "mccreative".equals(mode(steve)));
    }

    @Test
    public void gameModeChangesAreStored() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative");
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
        assertEquals(11, alex.getItemInHand().getAmount());
        assertTrue(fire(new BlockPlaceEvent(block("normal", 0, 64, 5, Material.BEDROCK), alex)).isCancelled());
        assertTrue(got(alex, "Bedrock can\u00b4t be placed !"));
        assertFalse(fire(new BlockPlaceEvent(block("normal", 0, 64, 5, Material.TNT), join("Bob", "normal"))).isCancelled());
        assertTrue(fire(new BlockPlaceEvent(block("creative", 0, 64, 6, Material.LAVA), alex)).isCancelled());
        alex.getInventory().setItem(0, new ItemStack(Material.TNT.getId(), 3));
        assertTrue(fire(new BlockPlaceEvent(block("creative", 0, 64, 7, Material.TNT), alex)).isCancelled());
        assertEquals(0, alex.getItemInHand().getTypeId());
        assertTrue(got(alex, "Removed the Item from your Inventory"));
    }

    @Test
    public void breakingAsMccreativeRefusesProtectedBlocksAndGivesIdrops() throws Exception {
        start();
        HostPlayer alex = join("Alex", "normal", "creativity.create");
        run(alex, "/setmode minecraft");
        assertTrue(fire(new BlockBreakEvent(block("normal", 0, 64, 5, Material.STONE), alex)).isCancelled());
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        run(steve, "/setmode minecraft");
        assertFalse(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.STONE), steve)).isCancelled());
        assertTrue(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.BEDROCK), steve)).isCancelled());
        assertTrue(got(steve, "Bedrock can\u00b4t be destroyed !"));
        assertTrue(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.WALL_SIGN), steve)).isCancelled());
        assertTrue(got(steve, "This Block is protected !"));
        run(steve, "/prot");
        run(steve, "/idrops");
        assertFalse(fire(new BlockBreakEvent(block("creative", 0, 64, 5, Material.WALL_SIGN), steve)).isCancelled());
        assertEquals(Material.WALL_SIGN, steve.getItemInHand().getType());
    }

    @Test
    public void hittingAsCreativityClearsOrDropsUnprotectedBlocks() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        run(steve, "/setmode creativity");
        Block stone = block("creative", 0, 64, 5, Material.STONE);
        assertFalse(fire(new BlockDamageEvent(stone, steve)).isCancelled());
        assertEquals(0, stone.getTypeId());
        assertTrue(fire(new BlockDamageEvent(block("creative", 0, 64, 5, Material.BEDROCK), steve)).isCancelled());
        Block lever = block("creative", 0, 64, 5, Material.LEVER);
        assertTrue(fire(new BlockDamageEvent(lever, steve)).isCancelled());
        assertEquals(Material.LEVER, lever.getType());
        run(steve, "/drops");
        assertTrue(fire(new BlockDamageEvent(lever, steve)).isCancelled());
        run(steve, "/prot");
        BlockDamageEvent hit = fire(new BlockDamageEvent(lever, steve));
        assertTrue(hit.getInstaBreak());
        assertEquals(Material.LEVER, lever.getType());
        run(steve, "/idrops");
        fire(new BlockDamageEvent(lever, steve));
        assertEquals(0, lever.getTypeId());
        assertEquals(Material.LEVER, steve.getItemInHand().getType());
    }

    @Test
    public void theBottomLayerCannotBeDestroyed() throws Exception {
        start();
        HostPlayer steve = join("Steve", "normal", "creativity.create");
        assertTrue(fire(new BlockBreakEvent(block("normal", 0, 0, 5, Material.STONE), steve)).isCancelled());
        assertTrue(got(steve, "You are not allowed to destroy on this layer !"));
        assertFalse(fire(new BlockBreakEvent(block("normal", 0, 1, 5, Material.STONE), steve)).isCancelled());
        run(steve, "/setmode creativity");
        steve.location = new Location(server.getWorld("creative"), 0, 64, 0);
        Block bottom = block("creative", 0, 0, 5, Material.STONE);
        assertTrue(fire(new BlockDamageEvent(bottom, steve)).isCancelled());
        assertEquals(Material.STONE, bottom.getType());

        start("config.yml", "Bottom Layer protected: false\n");
        steve = join("Steve", "normal");
        assertFalse(fire(new BlockBreakEvent(block("normal", 0, 0, 5, Material.STONE), steve)).isCancelled());
    }

    @Test
    public void fireDoesNotSpreadAndBurningBlocksAreSaved() throws Exception {
        start();
        Block wood = block("creative", 0, 64, 0, Material.DIRT);
        Block above = block("creative", 0, 65, 0, Material.FIRE);
        Block side = block("creative", 1, 64, 0, Material.FIRE);
        Block below = block("creative", 0, 63, 0, Material.FIRE);
        assertTrue(fire(new BlockIgniteEvent(wood, BlockIgniteEvent.IgniteCause.SPREAD)).isCancelled());
        assertFalse(fire(new BlockIgniteEvent(wood, BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL)).isCancelled());
        assertTrue(fire(new BlockBurnEvent(wood)).isCancelled());
        assertEquals(0, above.getTypeId() + side.getTypeId());
        assertEquals(Material.FIRE, below.getType());

        start("config.yml", "Disable fire spread: false\n");
        wood = block("creative", 0, 64, 0, Material.DIRT);
        assertFalse(fire(new BlockIgniteEvent(wood, BlockIgniteEvent.IgniteCause.SPREAD)).isCancelled());
        assertFalse(fire(new BlockBurnEvent(wood)).isCancelled());
    }

    @Test
    public void droppedItemsAreDeletedInCreativeWorlds() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative");
        HostItem dropped = new HostItem(new ItemStack(1, 1));
        fire(new PlayerDropItemEvent(steve, dropped));
        assertTrue(dropped.removed);
        assertEquals(2, steve.messages.size());
        HostItem kept = new HostItem(new ItemStack(1, 1));
        fire(new PlayerDropItemEvent(join("Alex", "normal"), kept));
        assertFalse(kept.removed);
    }

    @Test
    public void creativityPlayersTakeNoDamageAndCreativeWorldsDoNotExplode() throws Exception {
        start();
        HostPlayer steve = join("Steve", "creative", "creativity.create");
        assertFalse(fire(new EntityDamageEvent(steve)).isCancelled());
        run(steve, "/setmode creativity");
        assertTrue(fire(new EntityDamageEvent(steve)).isCancelled());
        assertTrue(fire(new EntityExplodeEvent(new Location(server.getWorld("creative"), 3, 64, 3))).isCancelled());
        assertFalse(fire(new EntityExplodeEvent(new Location(server.getWorld("normal"), 3, 64, 3))).isCancelled());
    }

    @Test
    public void rangedBuildingClearsAndPlacesBlocksAtADistance() throws Exception {
        start();
        HostPlayer alex = join("Alex", "creative", "creativity.ranged");
        Block target = block("creative", 5, 64, 0, Material.STONE);
        alex.getInventory().setItem(0, new ItemStack(Material.DIRT.getId(), 10));
        fire(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
        Block beside = server.getWorld("creative").getBlockAt(4, 64, 0);
        assertEquals(0, beside.getTypeId());
        run(alex, "/rangedbuilding");
        fire(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
        assertEquals(Material.DIRT, beside.getType());
        assertEquals(0, server.getWorld("creative").getBlockAt(5, 65, 0).getTypeId());
        fire(new PlayerInteractEvent(alex, Action.LEFT_CLICK_AIR));
        assertEquals(0, beside.getTypeId());
        assertEquals(Material.STONE, target.getType());
        target.setTypeId(Material.BEDROCK.getId());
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
