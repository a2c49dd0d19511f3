/*
 * Enforces per-player build rules through Bukkit block events, reading each player's mode and
 * flags from plugin.configP and the world rule through CConfig on every event. In "creativity"
 * mode, placing refunds the item and the first hit on a block settles it at once; in "mccreative"
 * mode, breaking only adds protection and optional item copies. Bedrock, bottom-layer and
 * protected-block checks run before any removal. The fire handlers read the world rule from
 * plugin.configW instead of CConfig, and they only cancel spread and burning.
 */
package me.norvara.Creativity;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CBlockListener extends BlockListener {
	/**
	 * Static, so it holds the last instance passed to the constructor and is shared by every
	 * listener object.
	 */
	public static Creativity plugin; 
public CBlockListener(Creativity instance) {
		plugin = instance;
	}
    public void onBlockPlace(BlockPlaceEvent event) {
       Player p = event.getPlayer();
       Block b = event.getBlockPlaced();
       Boolean configBedrock = plugin.configBedrock;
       // Bedrock is refused to every player whenever plugin.configBedrock is set, before mode or
       // world are looked at.
       if (b.getType() == Material.BEDROCK && configBedrock) {
    	   p.sendMessage(ChatColor.RED + "[Creativity] Bedrock can´t be placed !");
    	   event.setCancelled(true);
    	return;
    	}
       Boolean configWorld = plugin.configWorld;
       // An unlisted world gives null, which parses to false. So use == configWorld holds for a
       // world listed true when configWorld is true, or for a world not listed true when
       // configWorld is false. Example: world absent and configWorld false gives false == false,
       // so the rule applies.
       Boolean use = Boolean.parseBoolean(CConfig.getWorld(p.getWorld().getName()));
       String mode = plugin.configP.getString("Player." + (p.getName()) + ".mode");
       if(mode.equalsIgnoreCase("creativity") && (use == configWorld)) {
       // give back the placed block so the stack never runs out
       PlayerInventory inv = p.getInventory();
    	ItemStack held = inv.getItemInHand();
    	// A held stack of 10 becomes 11 here.
    	Integer stacksize = held.getAmount()+1;
    	held.setAmount(stacksize);
       return;
       }
    }
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        final Player p = event.getPlayer();
        // The bottom layer is refused to every player, before any mode check.
        if (block.getY() == 0 && plugin.configLP) {
        	p.sendMessage(ChatColor.RED + "[Creativity] " + plugin.nalayer);
        	event.setCancelled(true);
        	return;
        }
        String pn = p.getName();
        String mode = plugin.configP.getString("Player." + (pn) + ".mode");
        // Only "mccreative" players reach these checks; in other modes a break proceeds unless the
        // bottom-layer rule above refused it.
        if(mode.equalsIgnoreCase("mccreative")) {
        // Defaults when unset: no item copies, protection on.
        Boolean idrops = plugin.configP.getBoolean("Player." + (pn) + ".idrops", false);
    	Boolean prot = plugin.configP.getBoolean("Player." + (pn) + ".prot", true);
    	Boolean configWorld = plugin.configWorld;
    	Boolean configBedrock = plugin.configBedrock;
    	Boolean use = Boolean.parseBoolean(CConfig.getWorld(p.getWorld().getName()));
    	Boolean check = Boolean.parseBoolean(CConfig.blCheck(block.getType().toString()));
        // The checks also require the player's game mode to be creative, besides the world rule.
        if (p.getGameMode().toString().equalsIgnoreCase("creative") && (use == configWorld)) {
        if (block.getType() == Material.BEDROCK && configBedrock) {
         	   p.sendMessage(ChatColor.RED + "[Creativity] Bedrock can´t be destroyed !");
         	  event.setCancelled(true); 
         	return;
         	}
        if(check && prot) {
    		p.sendMessage(ChatColor.RED + "[Creativity] This Block is protected !");
    		// The appended value is always true here, since prot passed the test.
    		p.sendMessage(ChatColor.RED + "[Creativity] /prot turns Protection on/off !" + prot);
    			event.setCancelled(true);
    	return;
    	}
        if(idrops) {
    		int type = event.getBlock().getTypeId();
    		ItemStack stack = new ItemStack(type, 1);
    		// The event is not cancelled, so the break still goes ahead and the player also gets
    		// one item of the block's type id.
    		p.getInventory().addItem(stack);
    	    	return;
    		}
        }
    	return;
        }
    }
    public void onBlockDamage(BlockDamageEvent event) {
        Block block = event.getBlock();
        Player p = event.getPlayer();
        final String pn = p.getName();
        String mode = plugin.configP.getString("Player." + (pn) + ".mode");
        Boolean configWorld = plugin.configWorld;
        Boolean use = Boolean.parseBoolean(CConfig.getWorld(p.getWorld().getName()));
        // A "creativity" player's first hit settles the block: it is refused, given to the player,
        // insta-broken or removed, checked in that order.
        if(mode.equalsIgnoreCase("creativity") && (use == configWorld)) {
        	Boolean idrops = plugin.configP.getBoolean("Player." + (pn) + ".idrops", false);
        	Boolean drops = plugin.configP.getBoolean("Player." + (pn) + ".drops", false);
        	Boolean prot = plugin.configP.getBoolean("Player." + (pn) + ".prot", true);
        	Boolean configBedrock = plugin.configBedrock;
        	Boolean check = Boolean.parseBoolean(CConfig.blCheck(block.getType().toString()));
        	// Unlike in onBlockBreak, the bottom-layer rule here only applies inside the mode and
        	// world test.
        	if (block.getY() == 0 && plugin.configLP) {
        		p.sendMessage(ChatColor.RED + "[Creativity] " + plugin.nalayer);
        		event.setCancelled(true);
        		return;
        	}
        	if (block.getType() == Material.BEDROCK && configBedrock) {
         	   p.sendMessage(ChatColor.RED + "[Creativity] Bedrock can´t be destroyed !");
         	  event.setCancelled(true);
         	return;
         	}
        	if(check && prot) {
        		p.sendMessage(ChatColor.RED + "[Creativity] This Block is protected !");
        		p.sendMessage(ChatColor.RED + "[Creativity] /prot turns Protection on/off !" + prot);
        			event.setCancelled(true);
        	return;
        	}
        	if(idrops) {
        		int type = event.getBlock().getTypeId();
        		ItemStack stack = new ItemStack(type, 1);
        		p.getInventory().addItem(stack);
                // The block is replaced directly rather than broken, so the inventory copy takes
                // the place of a drop.
                block.setTypeId(0);
        		return;
        	}
        	if(drops) {
        		// With drops on, the server breaks the block instantly through its normal path
        		// instead of the block being replaced.
        		event.setInstaBreak(true);
        		return;
        	}
            // With neither flag set, the block vanishes and the player gets nothing.
            block.setTypeId(0);
        }
        }

    /**
     * Spreading fire is cancelled in creative worlds; other causes still ignite.
     */
    public void onBlockIgnite(BlockIgniteEvent event) {
        // Unlisted worlds default to false here.
        Boolean use = plugin.configW.getBoolean(event.getBlock().getWorld().getName(), false);
        if (event.getCause().equals(BlockIgniteEvent.IgniteCause.SPREAD) && plugin.configNoSpread && (use == plugin.configWorld)) {
        	event.setCancelled(true);
        }
    }

    /**
     * A burning block in a creative world is saved and the fire beside it put out.
     */
    public void onBlockBurn(BlockBurnEvent event) {
        Block block = event.getBlock();
        Boolean use = plugin.configW.getBoolean(block.getWorld().getName(), false);
        if (plugin.configNoSpread && (use == plugin.configWorld)) {
        	// Fire (id 51) above the block and on its four sides goes out; below is left.
        	int[][] sides = {{0, 1, 0}, {1, 0, 0}, {-1, 0, 0}, {0, 0, 1}, {0, 0, -1}};
        	for (int[] side : sides) {
        		// Each offset is added to the burning block's coordinates; {0,1,0} is the block
        		// above.
        		Block near = block.getWorld().getBlockAt(new Location(block.getWorld(), block.getX() + side[0], block.getY() + side[1], block.getZ() + side[2]));
        		if (near.getTypeId() == 51) {
        			near.setTypeId(0);
        		}
        	}
        	// Cancelling keeps the burning block itself from being destroyed.
        	event.setCancelled(true);
        }
    }
    }
