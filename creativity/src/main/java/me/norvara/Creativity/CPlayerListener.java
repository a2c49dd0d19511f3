package me.norvara.Creativity;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.PlayerInventory;

// handles the player events of the plugin.
public class CPlayerListener extends PlayerListener {
	
	//plugin's dependencies
	public static Creativity plugin;
	// one thread for the delayed mode switches; a daemon, so it never holds up shutdown
	private final Timer cmtt = new Timer(true);

	public CPlayerListener(Creativity instance) {
		// The field is static, so every new listener replaces the instance that all other code
		// reading CPlayerListener.plugin sees.
		plugin = instance;
	}
	
	// player join event
	public void onPlayerJoin(PlayerJoinEvent event) {
		
		Player p = event.getPlayer();
		String pn = p.getName();
		
		// Worlds missing from the world config read as false, so when configWorld is false every
		// unlisted world counts as creative.
		Boolean useworld = plugin.configW.getBoolean(p.getWorld().getName(), false);
		
		//Makes sure the player exists in the players.yml
		if(!plugin.configP.contains("Player")) {
			// Later lookups go through getConfigurationSection("Player") and would fail with a
			// null section if it were never created.
			plugin.configP.createSection("Player");
		}
		
		// A missing mode means the player has no entry yet. Defaults are written and saved, and
		// the join stops there, so the player keeps the game mode they joined with.
		if(plugin.configP.getConfigurationSection("Player").getString(pn + ".mode") == null) {
			
			plugin.configP.set("Player." + pn + ".mode", "normal");
			plugin.configP.set("Player." + pn + ".drops", false);
			plugin.configP.set("Player." + pn + ".idrops", false);
			plugin.configP.set("Player." + pn + ".prot", plugin.configProtDefault);
			plugin.configP.set("Player." + pn + ".ranged", false);
			
			
			try {
				plugin.configP.save(plugin.configPF);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return;
		}
		
		// is the player in minecraft's creative mode?
		else if (plugin.configP.getConfigurationSection("Player").getString(pn + ".mode").equalsIgnoreCase("mccreative")) {
			
			// is this a creative world?
			if(useworld == CBlockListener.plugin.configWorld) {
				// set the player's gamemode back to creative.
				
				try {
					plugin.setmccreative(p, false);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return;
		}
		
		// is the player in creativity?
		else if(plugin.configP.getConfigurationSection("Player").getString(pn + ".mode").equalsIgnoreCase("creativity")) {
			
			// is this a creative world?
			if (useworld == CBlockListener.plugin.configWorld) {
				// set them back to creativity
				try {
					plugin.setcreativity(p, false);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		
		// If none of that, set the player to normal
		else {
			
			try {
				// Any stored mode other than mccreative or creativity, including normal, is reset
				// here. A failed reset is only printed.
				plugin.setnormal(p, false);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			return;
		}
	}
	
	// player move event
	public void onPlayerMove(PlayerMoveEvent event){
		
		// get the player
		Player p = event.getPlayer();
		
		// which type of world is creative, per the config
		Boolean configWorld = CBlockListener.plugin.configWorld;
		
		// get the boolean of whether the world contains creative directly
		Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
		
		//if player is on the same type of world as creative config list OR player is in creativity and has all worlds perm
		if(use == configWorld | (plugin.configP.getConfigurationSection("Player")
				.getString(p.getName() + ".mode").equalsIgnoreCase("creativity") && (p.hasPermission("creativity.allworlds")))) {
			
			// get the player's food level
			int hunger = p.getFoodLevel();
			
			// if it's less than 20, set it to 20.
			if(hunger < 20) {
				// Food is kept full on every move while in a creative world, or while the player
				// is in creativity and has the allworlds permission.
				p.setFoodLevel(20);
			}
			
			//end - nothing to do here
			return;
		}

		// if it's not a creative world and the player is in creative mode
		else if (p.getGameMode().equals(GameMode.CREATIVE) && !(p.hasPermission("creativity.allworlds"))) {
			
			// set them to survival
			
			try {
				// Plain creative game mode outside a creative world is reset unless the player has
				// allworlds.
				plugin.setnormal(p, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// end
			return;
		}
		
		// if the player isn't in creative mode but is in creativity
		else if (plugin.configP.getConfigurationSection("Player").getString(p.getName() + ".mode").equalsIgnoreCase("creativity") && !(p.hasPermission("creativity.allworlds"))) {
			// set them back to normal
			try {
				plugin.setnormal(p, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
	}
	
	// player change world
	public void onPlayerChangedWorld(PlayerChangedWorldEvent event){
		// get player and worlds
		Player p = event.getPlayer();
		String from = event.getFrom().getName();
		// The event only carries the source world, so the destination is the player's current
		// world.
		String to = event.getPlayer().getWorld().getName();
		
		// if they aren't already on the same world
		if(!from.equalsIgnoreCase(to)){
			// Boolean values for whether types of worlds contain creative functions
			Boolean configWorld = CBlockListener.plugin.configWorld;
			Boolean bfrom = plugin.configW.getBoolean(from, false);
			Boolean bto = plugin.configW.getBoolean(to, false);
						
			//if they're leaving a creative world and moving to a normal one
			if (bfrom == configWorld && bto == !configWorld) {
				// if they are in creativity, take them out.
				if (plugin.configP.getConfigurationSection("Player").getString(p.getName() + ".mode").equalsIgnoreCase("creativity") | p.getGameMode().equals(GameMode.CREATIVE)) {					
					try {
						// The player leaves creative if either the stored mode is creativity or
						// the game mode is creative.
						plugin.setnormal(p, true);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			if (plugin.configInv == true) {
			// do the inv things.
					try {
						// The current contents are saved as creative before survival is loaded
						// over them. If the save fails, the error is only printed and the load
						// still runs.
						plugin.saveinv(p, "creative");
					} catch (IOException e) {
						e.printStackTrace();
					}
					plugin.loadinv(p, "survival");
					p.sendMessage(plugin.creativity + ChatColor.GREEN + plugin.loadinvs);
				}
				// A move from a creative world to a normal one ends here, so the arrival handling
				// below never runs for it.
				return;
			}
				
				//if they're moving to a creative world
				if (bto == configWorld) {
					// if they are NOT coming from a creative one, and do have the inv functions
					if(plugin.configInv == true && bfrom != configWorld) {
						
						// Moving between two creative worlds keeps the current inventory. The swap
						// only happens when arriving from a normal world.
						try {
							plugin.saveinv(p, "survival");
							plugin.loadinv(p, "creative");
							p.sendMessage(plugin.creativity + ChatColor.GREEN + plugin.loadinvc);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// handles automatic game mode switches.
					
					if (plugin.configASwitch == true) {
						// switch after a one second delay
						CModeTimer cmt = new CModeTimer(plugin);
						// CModeTimer runs once on the listener's Timer thread, 1000 ms later, not
						// on the server thread.
						
						cmt.p = p;
						cmt.config = plugin.configGMode;
						cmtt.schedule(cmt, 1000L);
					}
					// and then, once it's all done...
					return;
			}
		}
		return;
	}
	
	// onPlayerGameModeChange
    public void onPlayerGameModeChange(PlayerGameModeChangeEvent event) {
    	Player p = event.getPlayer();
    	// The enum name, such as SURVIVAL or CREATIVE, is compared ignoring case. Any other mode
    	// leaves the stored mode unchanged.
    	String newmode = event.getNewGameMode().toString();
    	// picks up creative switches
		
    	if(newmode.equalsIgnoreCase("survival")) {
    		// A switch to survival always records normal, even for a player who was in creativity.
    		plugin.configP.set("Player." + p.getName() + ".mode", "normal");
    		try {
				plugin.configP.save(plugin.configPF);
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	
    	if(newmode.equalsIgnoreCase("creative")) {
    		plugin.configP.set("Player." + p.getName() + ".mode", "mccreative");
    		try {
				plugin.configP.save(plugin.configPF);
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    }

    // PLayer Drop Item
    // stop item drops when the player drops an item
    public void onPlayerDropItem(PlayerDropItemEvent event) {
    	Player p = event.getPlayer();
    	Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
    	// if creative world and PlayerDrops enabled
    	if(use == plugin.configWorld && plugin.configPDrops == true){
    		// The event is not cancelled, so the item has already left the inventory. Removing the
    		// dropped entity destroys it.
    		event.getItemDrop().remove();
    		
    		p.sendMessage(plugin.creativity + ChatColor.RED + plugin.notdrop1);
    		p.sendMessage(plugin.creativity + ChatColor.RED + plugin.notdrop2);
    	}
    }
    
    /**
     * Ranged building only applies in creative worlds to players with ranged on. A left click into
     * the air clears the targeted block, and a right click into the air places the held block
     * beside it.
     */
    public void onPlayerInteract(PlayerInteractEvent e) {
    	
    	// get the player, used a lot
    	Player p = e.getPlayer();
    	
    	// variables used
    	Boolean configWorld = CBlockListener.plugin.configWorld;
    	Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
    	
    	// if on creative world and has ranged enabled
    	if(use == configWorld && plugin.configP.getConfigurationSection("Player").getBoolean(p.getName() + ".ranged" , false) == true) {
    	
	    	// If player left clicking
	        if (e.getAction().equals(Action.LEFT_CLICK_AIR)) {        // if left clicking
	
	        	// get the selected block, has a max range of 500
	            Block b = p.getTargetBlock(null, 500);
	            Boolean configBedrock = plugin.configBedrock;
	        	
	            // if it's bedrock (and allows ranged bedrock protection)
	            if (b.getType() == Material.BEDROCK && configBedrock == true){
	            	
	            	//send message and cancel
	            	p.sendMessage(plugin.creativity + ChatColor.RED + plugin.nobrdest);
	            	e.setCancelled(true);
	            	return;
	            }
	
	            // get whether the player has protection turned on
	            Boolean prot = plugin.configP.getConfigurationSection("Player").getBoolean(p.getName() + ".prot" , true);
	            // get whether the block is listed as protected
	            Boolean check = Boolean.parseBoolean(CConfig.protCheck(b.getType().toString()));
	
	            // if protection is on and the block is protected
	            if (prot == true && check == true) {
	            	
	    			//send message and cancel.
	            	p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blprot1);
	            	p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blprot2);
	    			e.setCancelled(true);
	    			
	    			// end
	    			return;
	            }

	            // The block is set straight to id 0 rather than broken, so nothing drops.
	            b.setTypeId(0);
	            
	            // end.
	            return;
	            
        	}
        	else if (e.getAction().equals(Action.RIGHT_CLICK_AIR)) { // if right clicking
        		 
        		 // if it's a block the player is holding
        		 if (p.getItemInHand().getType().isBlock()) {
	     
	 				// get the ID of the block
	 				Integer blockid = p.getItemInHand().getTypeId();
	 				// check whether that ID is blacklisted
	 				Boolean checkID = Boolean.parseBoolean(CConfig.blackCheck(blockid.toString()));
	 				// check whether the type of block is blacklisted
	 				Boolean checkType = Boolean.parseBoolean(CConfig.blackCheck(p.getItemInHand().getType().toString()));
	 				
	 				// bedrock can't be placed at range
	 				if(p.getItemInHand().getType().equals(Material.BEDROCK)) {
	 					p.sendMessage(plugin.creativity + ChatColor.RED + plugin.nobrplace);
	 					// The event is not cancelled here. Only the ranged placement is skipped.
	 					return;
	 				}
	 				
	     			// Blacklist for blocks
	     			if ((checkType | checkID) == true && use == configWorld && plugin.configBlacklist == true && !(p.hasPermission("creativity.noblacklist"))) {
	     				
	     				// alert player
	     				p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blacklisted1);
	     				
	     				// if set to remove it
	     				if (plugin.configBlacklistrem == true) {
	     					p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blacklisted2);
	     					PlayerInventory inv = p.getInventory();
		     				inv.remove(p.getItemInHand());
	     				}
	     				
	     				// cancel, prevents placing block
	     				e.setCancelled(true);
	     				return;
	     			}

	     			// get the block the player is looking at
	     			Block b = p.getTargetBlock(null, 500);
	     			// The sight list is used to check that the target and each neighbour lie on
	     			// the player's view ray.
	     			List<Block> blist = p.getLineOfSight(null, 500);
	     			
	     			// check if the block is within their line of sight
	     			if (blist.contains(b) && b.getY() < 127 && !b.getType().equals(Material.AIR)) {
	
	     				// get the location of every block adjacent to the one the player is looking at
	     				Location[] locs = new Location[6];
	     				World world = p.getWorld();
	     				// These are the six face neighbours. Every one that is air, on the sight
	     				// line and below y 127 is filled, so one click can place more than one
	     				// block.
	     				locs[0] = new Location(world, b.getX(), b.getY()+1, b.getZ());
	     				locs[1] = new Location(world, b.getX()+1, b.getY(), b.getZ());
	     				locs[2] = new Location(world, b.getX()-1, b.getY(), b.getZ());
	     				locs[3] = new Location(world, b.getX(), b.getY(), b.getZ()+1);
	     				locs[4] = new Location(world, b.getX(), b.getY(), b.getZ()-1);
	     				locs[5] = new Location(world, b.getX(), b.getY()-1, b.getZ());
	
	     				// For every block adjacent to the one the player is looking at
	     				for(int i=0; i < locs.length; i++) {
	     					// get the block
	     					Block nB = world.getBlockAt(locs[i]);
	     					// verify that it's in their line of sight, and an air block.
	     					if (blist.contains(nB) && nB.getType().equals(Material.AIR) && nB.getY() < 127) {
	     						// get the id and data, then place it.
	     						int id = p.getItemInHand().getTypeId();
	     						byte data = (byte) p.getItemInHand().getDurability();
	     						// A data value of zero uses the plain setter. Any other value is
	     						// written together with the id, with physics applied.
	     						if(data != 0) {
	     							nB.setTypeIdAndData(id,data,true);
	     						} else {
	     							nB.setTypeId(id);
	     						}
	     					}
	     				}
	     			}
        		 }
        	}
    	}
    }
}
