package me.norvara.Creativity;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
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

/**
 * Handles block events for the plugin. Per-player settings are read from the "Player" section of
 * configP, keyed by player name.
 */
public class CBlockListener extends BlockListener {
	 /**
	  * Static, so every constructor call replaces it and the last instance built is the one all
	  * handlers use.
	  */
	 public static Creativity plugin;

     public CBlockListener(Creativity instance) { plugin = instance; }
	 
	@Override
	public void onBlockPlace(BlockPlaceEvent event) {

		/*
		 * [{(___  LOCAL VARIABLES ___)}]
		 * add more for config values.
		 */
		Player p = event.getPlayer();
		Block b = event.getBlockPlaced();
		
		/*
		 * [{(___UNBREAKABLE BEDROCK___)}]
		 * prevents placing bedrock.
		 */
			Boolean configBedrock = plugin.configBedrock;
			// Checked before the blacklist, so bedrock gets its own message and never reaches the
			// blacklist rules.
			if(b.getType() == Material.BEDROCK && configBedrock) {
				p.sendMessage(plugin.creativity + ChatColor.RED + plugin.nobrplace);
				event.setCancelled(true);
				return;
				}
		/*
		 * [{(___ITEM BLACKLIST___)}]
		 */
			Boolean configWorld = plugin.configWorld;
			// World flag, false when the world is not listed. Rules below apply only where it
			// equals configWorld.
			Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
			String mode = plugin.configP.getConfigurationSection("Player").getString(p.getName()+".mode");
			Integer blockid = b.getTypeId();
			// blackCheck returns "true", null, or an error text. parseBoolean is true only for
			// "true" in any case, so unlisted items and read errors both count as not blacklisted.
			Boolean checkID = Boolean.parseBoolean(CConfig.blackCheck(blockid.toString()));
			Boolean checkType = Boolean.parseBoolean(CConfig.blackCheck(b.getType().toString()));
			// A block is blacklisted if either its numeric id or its material name is listed, e.g.
			// "10" or "TNT".
			if((checkType | checkID ) && use == configWorld) {
				if(plugin.configBlacklist) {
					if(!p.hasPermission("creativity.noblacklist")) {
						p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blacklisted1);
						// The held item is taken only when configBlacklistrem is set. Placement is
						// cancelled either way.
						if(plugin.configBlacklistrem) {
							p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blacklisted2);
							PlayerInventory inv = p.getInventory();
							inv.remove(p.getItemInHand());
								}
						event.setCancelled(true);
						return;
						}
					}
				}
		/*
		 * [{(___ENDLESS BLOCKS___)}]
		 */
			if(mode.equalsIgnoreCase("creativity") && use == configWorld) {
				PlayerInventory inv = p.getInventory();
				ItemStack held = inv.getItemInHand(); 
				Integer stacksize = held.getAmount() + 1;
				held.setAmount(stacksize);
		}
	}
//End OnBlockPlace method
	 

     /**
      * Cancel fire spread !
      */
@Override
	public void onBlockIgnite(BlockIgniteEvent event) {
		// Only spreading fire is cancelled; other causes still ignite. This uses the world flag
		// alone, not the configWorld comparison.
		if (event.getCause().equals(BlockIgniteEvent.IgniteCause.SPREAD) && plugin.configNoSpread && 
				plugin.configW.getBoolean(event.getBlock().getWorld().getName(), false)) {
			event.setCancelled(true);			
			return;
			
		}
	}
/*
 * Stops blocks from burning and puts out the fire around them.
 */
@Override
public void onBlockBurn(BlockBurnEvent event)
{
	if (plugin.configNoSpread && plugin.configW.getBoolean(event.getBlock().getWorld().getName(), false))
	{
		Location loc = event.getBlock().getLocation();
		// Nearby fire is cleared as well as cancelling the burn, so the block survives and the
		// flames go out.
		putoutfire(event.getBlock(),loc);
		event.setCancelled(true);
	}
}
 
/*
 * [{(___BROKEN BLOCK PROTECTION___)}]
 */
@Override
	public void onBlockBreak (BlockBreakEvent event) {
		
		/*
		 * [{(___LOCAL VARIABLES___)}]
		 * add more here if you need more config values.
		 * ---------------------------------------
		 * Block block = the block destroyed
		 * p = the player
		 * String pn = the players name.
		 * String mode = the game mode the player is in based on config.
		 */
		Block block = event.getBlock();
		Player p = event.getPlayer();
		String pn = p.getName();
		String mode = plugin.configP.getConfigurationSection("Player").getString(pn+".mode");
		
		/*
		 * Unbreakable bottom layer
		 */
		if(block.getY() == 0 && plugin.configLP) {
			event.setCancelled(true);
			p.sendMessage(plugin.creativity + ChatColor.RED + plugin.nalayer);
			return;
				}
			

		
		/*
		 * Minecraft creative allows things to break !
		 */
		if(mode.equalsIgnoreCase("mccreative")) {
			Boolean idrops = plugin.configP.getConfigurationSection("Player").getBoolean(pn+".idrops", false);
			Boolean prot = plugin.configP.getConfigurationSection("Player").getBoolean(pn+".prot", true);
			Boolean configWorld = plugin.configWorld;
			Boolean configBedrock = plugin.configBedrock;
			Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
			Boolean check = Boolean.parseBoolean(CConfig.protCheck(block.getType().toString()));
			/*
			 * Minecraft creative allows things to break ! But not on all Game Modes..
			 * In Minecraft creative, only Creative mode (GM = 1) is allowed to destroy things..
			 */
			if(!(p.getGameMode().toString().equalsIgnoreCase("creative") && (use == configWorld | p.hasPermission("creativity.allworlds")))) {
				event.setCancelled(true);
				return;
			}
			
			if(block.getType() == Material.BEDROCK && configBedrock ) {
				p.sendMessage(plugin.creativity + ChatColor.RED + plugin.nobrdest);
				event.setCancelled(true);
				return;
				}
			
			// prot defaults to true, so listed blocks stay protected unless the player's prot is
			// false.
			if(check && prot) {
				p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blprot1);
				p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blprot2);
				event.setCancelled(true);
				return;
			}
			
			// The item is added to the inventory but the break is not cancelled, so the block
			// still breaks normally.
			if(idrops) {
				int type = event.getBlock().getTypeId();
				ItemStack stack = new ItemStack(type,1);
					p.getInventory().addItem(stack);
				return;
				}
			
		
		}
 
}
/*
 * [{(___BLOCK DAMAGE PROTECTION___)}]
 */
@Override
public void onBlockDamage(BlockDamageEvent event) {

	/*
	 * [{(___LOCAL VARIABLES___)}]
	 * add more here for more config values.
	 */
	Block block = event.getBlock();
	Player p = event.getPlayer();
	String pn = p.getName();
	String mode = plugin.configP.getConfigurationSection("Player").getString(pn + ".mode");
	Boolean configWorld = plugin.configWorld;
	Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
	
	/*
	 * [{(___DESTROYING BLOCKS___)}]
	 * mode check to check if we need this code or not.
	 */
	if(mode.equalsIgnoreCase("creativity") && use == configWorld | p.hasPermission("creativity.allworlds")) {
				/*
				 * [{(___LOCAL VARIABLES FOR CREATIVITY MODE___)}]
				 * add more for config values.
				 */
				Boolean idrops = plugin.configP.getConfigurationSection("Player").getBoolean(pn+".idrops", false);
				Boolean drops = plugin.configP.getConfigurationSection("Player").getBoolean(pn+".drops", false);
				Boolean prot = plugin.configP.getConfigurationSection("Player").getBoolean(pn+".prot", true);
				Boolean configBedrock = plugin.configBedrock;
				Boolean check = Boolean.parseBoolean(CConfig.protCheck(block.getType().toString()));
				
				/*
				 * [{(___unbreakable bottom layer___)}]
				 */
				if(block.getY() == 0 && plugin.configLP) {
					event.setCancelled(true);
					p.sendMessage(plugin.creativity + ChatColor.RED + plugin.nalayer);
					return;
				}
				
				/*
				 * [{(___UNBREAKABLE BEDROCK___)}]
				 */
				if(block.getType() == Material.BEDROCK && configBedrock) { 
					p.sendMessage(plugin.creativity + ChatColor.RED + plugin.nobrdest);
					event.setCancelled(true);
					return;
				}
				/*
				 * [{(___PROTECTED BLOCKS (signs, doors) ___)}]
				 */
				if(check && prot) {
					p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blprot1);
					p.sendMessage(plugin.creativity + ChatColor.RED + plugin.blprot2);
					event.setCancelled(true);
					return;
				}
				/*
				 * [{(___ITEM DROPS TO INVENTORY___)}]
				 */
				if(idrops){
					int type = event.getBlock().getTypeId();
					ItemStack stack = new ItemStack(type,1);
						p.getInventory().addItem(stack);
					// The block is cleared by hand after giving one item, so exactly one item is
					// given per block.
					block.setTypeId(0);
					return;
				}			
				/*
				 * [{(___ITEM DROPS INSTANTLY OFF THE BLOCK___)}]
				 */
				if(drops){
					// Breaks the block at once and lets the normal break drop its items in the
					// world.
					event.setInstaBreak(true);
					return;
						}else{
							// With neither drop option, the block is removed and gives no item.
							block.setTypeId(0);
						}

							}
}
								

	/*
	 * [{(___PUT OUT FIRE AROUND A BLOCK___)}]
	 */
	public void putoutfire(Block bl, Location loc)
	{
		World world = bl.getWorld();
		Location[] locs = {new Location(world,loc.getX(),loc.getY()+1,loc.getZ()),
				new Location(world,loc.getX()+1,loc.getY(),loc.getZ()),
				new Location(world,loc.getX()-1,loc.getY(),loc.getZ()),
				new Location(world,loc.getX(),loc.getY(),loc.getZ()+1),
				new Location(world,loc.getX(),loc.getY(),loc.getZ()-1)};
		// Checks five neighbours: the one above and the four sides. The one below is not checked.
		for (int i = 0; i < locs.length; i++)
		{
			Block firebl = world.getBlockAt(locs[i]);
			// Only blocks with this one id are cleared. Other neighbours are left as they are.
			if (firebl.getTypeId() == 51)
			{
				firebl.setTypeId(0);
			}
		}
	}



}
