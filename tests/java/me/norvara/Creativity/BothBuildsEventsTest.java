/*
 * Fires block, entity, player and move events through the server's plugin manager, then checks
 * what the plugin did: cancelled events, insta-break, changed blocks, and the player's game mode,
 * food, inventory and messages. The world creative is flagged true in CWorld.yml and normal is
 * not, and several tests restart with one config.yml line to show a setting switched off. A mode
 * change after a teleport happens with a delay, so those checks poll with waitFor.
 */
package me.norvara.Creativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import host.HostItem;
import host.HostPlayer;

/**
 * Compiled into the tests of both builds: the events that both builds handle alike, fired through the host's plugin
 * manager (a world change reaches the new build as a changed-world event, the legacy build as a teleport event).
 */
public class BothBuildsEventsTest extends ServerFixture {

    @Test
    public void moveKeepsFoodFullAndResetsCreativeOutsideCreativeWorlds() throws Exception {
        start();
        HostPlayer steve = server.join("Steve", "creative");
        steve.setFoodLevel(5);
        // Moving in a creative world refills food from 5 to 20.
        fire(new PlayerMoveEvent(steve));
        assertEquals(20, steve.getFoodLevel());
        HostPlayer alex = server.join("Alex", "normal");
        alex.setFoodLevel(5);
        alex.setGameMode(GameMode.CREATIVE);
        // In a normal world a non-op's food is left alone and creative game mode is reset to
        // survival.
        fire(new PlayerMoveEvent(alex));
        assertEquals(5, alex.getFoodLevel());
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        // An op keeps creative even in a normal world.
        HostPlayer bob = op("Bob", "normal");
        bob.setGameMode(GameMode.CREATIVE);
        fire(new PlayerMoveEvent(bob));
        assertEquals(GameMode.CREATIVE, bob.getGameMode());
    }

    @Test
    public void aCreativeWorldIsOneWhoseFlagEqualsTheSetting() throws Exception {
        // With this setting false, the creative worlds are those flagged false, so normal counts
        // as creative and creative does not.
        start("config.yml", "CWorld-txt enables worlds: false\n");
        HostPlayer steve = server.join("Steve", "normal");
        steve.setFoodLevel(5);
        fire(new PlayerMoveEvent(steve));
        assertEquals(20, steve.getFoodLevel());
        run(op("Admin", "creative"), "/setmode Steve creativity");
        steve.getInventory().setItem(0, new ItemStack(Material.STONE.getId(), 10));
        // In a creative world, placing as creativity gives the block back: the held stack grows
        // from 10 to 11.
        fire(new BlockPlaceEvent(block("normal", 0, 64, 5, Material.STONE), steve));
        assertEquals(11, steve.getItemInHand().getAmount());
        HostPlayer alex = server.join("Alex", "creative");
        alex.setGameMode(GameMode.CREATIVE);
        // The world creative is no longer creative here, so Alex is reset to survival.
        fire(new PlayerMoveEvent(alex));
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
    }

    @Test
    public void teleportsSwapInventoriesAndSwitchModes() throws Exception {
        start();
        final HostPlayer steve = server.join("Steve", "normal");
        // Items with a data value of 14 and a durability of 200 test that the stored survival
        // inventory keeps those values.
        steve.getInventory().setItem(0, new ItemStack(35, 5, (short) 14));
        steve.getInventory().setItem(1, new ItemStack(Material.IRON_PICKAXE.getId(), 1, (short) 200));
        // Entering the creative world swaps in the creative inventory, empty at first, so the hand
        // is empty; the game mode switches later.
        server.teleport(steve, "creative");
        assertEquals(0, steve.getItemInHand().getTypeId());
        assertTrue(got(steve, "Loaded Creative Inventory !"));
        waitFor(() -> steve.getGameMode() == GameMode.CREATIVE);
        steve.getInventory().setItem(3, new ItemStack(Material.STONE.getId(), 7));
        // Back in a normal world the mode turns to survival at once, the survival items return
        // with id, amount, data and durability intact, and the stone put in slot 3 stays behind
        // with the creative inventory.
        server.teleport(steve, "normal");
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        assertEquals("normal", mode(steve));
        assertEquals(35, steve.getItemInHand().getTypeId());
        assertEquals(5, steve.getItemInHand().getAmount());
        assertEquals(14, steve.getItemInHand().getDurability());
        assertEquals(200, steve.getInventory().getItem(1).getDurability());
        assertEquals(0, steve.getInventory().getItem(3).getTypeId());
        assertTrue(got(steve, "Loaded Survival Inventory !"));
        // The creative inventory comes back with its 7 stone, and the delayed switch records mode
        // mccreative.
        server.teleport(steve, "creative");
        assertEquals(7, steve.getInventory().getItem(3).getAmount());
        waitFor(() -> steve.getGameMode() == GameMode.CREATIVE);
        assertEquals("mccreative", mode(steve));
    }

    @Test
    public void hittingAsCreativityClearsOrDropsUnprotectedBlocks() throws Exception {
        start();
        HostPlayer steve = op("Steve", "creative");
        // A creativity player's hit removes plain stone without cancelling the event.
        run(steve, "/setmode creativity");
        Block stone = block("creative", 0, 64, 5, Material.STONE);
        assertFalse(fire(new BlockDamageEvent(stone, steve)).isCancelled());
        assertEquals(0, stone.getTypeId());
        // Each block call reuses the same position, so bedrock replaces the cleared stone; hitting
        // it is cancelled.
        assertTrue(fire(new BlockDamageEvent(block("creative", 0, 64, 5, Material.BEDROCK), steve)).isCancelled());
        Block lever = block("creative", 0, 64, 5, Material.LEVER);
        // While protection is on, a protected block such as the lever is not touched and the hit
        // is cancelled.
        assertTrue(fire(new BlockDamageEvent(lever, steve)).isCancelled());
        assertEquals(Material.LEVER, lever.getType());
        // /drops and /prot flip both flags from their defaults, so protection is now off.
        run(steve, "/drops");
        run(steve, "/prot");
        BlockDamageEvent hit = fire(new BlockDamageEvent(lever, steve));
        // The event is marked insta-break and the plugin leaves the lever in place.
        assertTrue(hit.getInstaBreak());
        assertEquals(Material.LEVER, lever.getType());
        // After /idrops the plugin clears the lever itself and puts it into the player's hand.
        run(steve, "/idrops");
        fire(new BlockDamageEvent(lever, steve));
        assertEquals(0, lever.getTypeId());
        assertEquals(Material.LEVER, steve.getItemInHand().getType());
    }

    @Test
    public void theBottomLayerCannotBeDestroyed() throws Exception {
        start();
        HostPlayer steve = op("Steve", "normal");
        // Even an op cannot break at y 0; at y 1 the break is allowed.
        assertTrue(fire(new BlockBreakEvent(block("normal", 0, 0, 5, Material.STONE), steve)).isCancelled());
        assertTrue(got(steve, "You are not allowed to destroy on this layer !"));
        assertFalse(fire(new BlockBreakEvent(block("normal", 0, 1, 5, Material.STONE), steve)).isCancelled());
        HostPlayer alex = op("Alex", "creative");
        run(alex, "/setmode creativity");
        Block bottom = block("creative", 0, 0, 5, Material.STONE);
        // A creativity hit on the bottom layer is cancelled too, so the stone stays.
        assertTrue(fire(new BlockDamageEvent(bottom, alex)).isCancelled());
        assertEquals(Material.STONE, bottom.getType());

        start("config.yml", "Bottom Layer protected: false\n");
        steve = op("Steve", "normal");
        assertFalse(fire(new BlockBreakEvent(block("normal", 0, 0, 5, Material.STONE), steve)).isCancelled());
    }

    @Test
    public void fireDoesNotSpreadAndBurningBlocksAreSaved() throws Exception {
        start();
        // The block at y 64 has fire above it, beside it at z -1 and below it at y 63.
        Block wood = block("creative", 0, 64, 0, Material.DIRT);
        Block above = block("creative", 0, 65, 0, Material.FIRE);
        Block side = block("creative", 0, 64, -1, Material.FIRE);
        Block below = block("creative", 0, 63, 0, Material.FIRE);
        // Only spreading fire is stopped; lighting with flint and steel is still allowed.
        assertTrue(fire(new BlockIgniteEvent(wood, BlockIgniteEvent.IgniteCause.SPREAD)).isCancelled());
        assertFalse(fire(new BlockIgniteEvent(wood, BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL)).isCancelled());
        // Cancelling the burn also clears the fire above and beside (their ids sum to 0) but
        // leaves the fire below.
        assertTrue(fire(new BlockBurnEvent(wood)).isCancelled());
        assertEquals(0, above.getTypeId() + side.getTypeId());
        assertEquals(Material.FIRE, below.getType());
        Block outside = block("normal", 0, 64, 0, Material.DIRT);
        // In a non-creative world neither ignition nor burning is touched.
        assertFalse(fire(new BlockIgniteEvent(outside, BlockIgniteEvent.IgniteCause.SPREAD)).isCancelled());
        assertFalse(fire(new BlockBurnEvent(outside)).isCancelled());

        start("config.yml", "Disable fire spread: false\n");
        wood = block("creative", 0, 64, 0, Material.DIRT);
        assertFalse(fire(new BlockIgniteEvent(wood, BlockIgniteEvent.IgniteCause.SPREAD)).isCancelled());
        assertFalse(fire(new BlockBurnEvent(wood)).isCancelled());
    }

    @Test
    public void droppedItemsAreDeletedInCreativeWorlds() throws Exception {
        start();
        HostPlayer steve = server.join("Steve", "creative");
        HostItem dropped = new HostItem();
        // In a creative world the dropped item is removed and the player gets both notices.
        fire(new PlayerDropItemEvent(steve, dropped));
        assertTrue(dropped.removed);
        assertTrue(got(steve, "You can\u00b4t drop from your inventory in this world"));
        assertTrue(got(steve, "The item has been deleted to keep the world clean"));
        HostItem kept = new HostItem();
        fire(new PlayerDropItemEvent(server.join("Alex", "normal"), kept));
        assertFalse(kept.removed);

        start("config.yml", "Players can\u00b4t drop items from inventory: false\n");
        kept = new HostItem();
        fire(new PlayerDropItemEvent(server.join("Steve", "creative"), kept));
        assertFalse(kept.removed);
    }

    @Test
    public void creativityPlayersTakeNoDamageAndCreativeWorldsDoNotExplode() throws Exception {
        start();
        HostPlayer steve = server.join("Steve", "creative");
        // A new player is not in creativity mode, so damage goes through until /setmode gives
        // creativity.
        assertFalse(fire(new EntityDamageEvent(steve)).isCancelled());
        HostPlayer admin = op("Admin", "creative");
        run(admin, "/setmode Steve creativity");
        assertTrue(fire(new EntityDamageEvent(steve)).isCancelled());
        HostPlayer alex = server.join("Alex", "normal");
        run(admin, "/setmode Alex creativity");
        // Alex has creativity mode but stands in a normal world and still takes damage, so both
        // the mode and a creative world are needed.
        assertFalse(fire(new EntityDamageEvent(alex)).isCancelled());
        // An explosion is judged by its location's world: cancelled in creative, allowed in
        // normal.
        assertTrue(fire(new EntityExplodeEvent(new Location(server.getWorld("creative"), 3, 64, 3))).isCancelled());
        assertFalse(fire(new EntityExplodeEvent(new Location(server.getWorld("normal"), 3, 64, 3))).isCancelled());

        start("config.yml", "Disable explosions: false\n");
        assertFalse(fire(new EntityExplodeEvent(new Location(server.getWorld("creative"), 3, 64, 3))).isCancelled());
    }
}
