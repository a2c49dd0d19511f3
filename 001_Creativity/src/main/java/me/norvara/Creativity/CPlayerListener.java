package me.norvara.Creativity;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class CPlayerListener extends PlayerListener {
	private final static Logger log = Logger.getLogger("Minecraft");
	public static Creativity plugin;
	public CPlayerListener(Creativity instance) {
			plugin = instance;
		}

	/**
	 * The first join stores defaults and saves them. Later joins reapply the stored mode only in
	 * enabled worlds.
	 */
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		String pn = p.getName();
		World world = p.getWorld();
		String wname = world.getName();
		Boolean useworld = Boolean.parseBoolean(CConfig.getWorld(wname));
	
		// New players start in normal mode with drops and idrops off and protection on.
		if(plugin.configP.getString("Player." + (pn) + ".mode") == null){
			plugin.configP.setProperty("Player." + (pn) + ".mode", "normal");
    		plugin.configP.setProperty("Player." + (pn) + ".drops", false);
    		plugin.configP.setProperty("Player." + (pn) + ".idrops", false);
    		plugin.configP.setProperty("Player." + (pn) + ".prot", true);
    		plugin.configP.save();
       } else if(plugin.configP.getString("Player." + (pn) + ".mode").equalsIgnoreCase("mccreative")) {
    	   if(useworld == CBlockListener.plugin.configWorld) {
		plugin.setmccreative(p);
		}
    	}else if(plugin.configP.getString("Player." + (pn) + ".mode").equalsIgnoreCase("creativity")) {
    		if(useworld == CBlockListener.plugin.configWorld) {
    	plugin.setcreativity(p);
    		}
    	} else {
    		// Any other stored mode, including "normal", resets the player to normal.
    		plugin.setnormal(p);
    	}
    	}
	
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
	}
	
	@Override
    public void onPlayerMove(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		World w = p.getWorld();
        Boolean configWorld = CBlockListener.plugin.configWorld;
        Boolean use = Boolean.parseBoolean(CConfig.getWorld(w.getName()));
		if(use == configWorld) {
       int hunger = p.getFoodLevel();
	   if (hunger < 20) {
			p.setFoodLevel(20);
       }
		}  else if (p.getGameMode().equals(GameMode.CREATIVE)) {
        	String pn = p.getName();
        		plugin.setnormal(p);
        	}
    }

	@Override
	public void onPlayerTeleport(PlayerTeleportEvent tp) {
		Player p = tp.getPlayer();
		String from = tp.getFrom().getWorld().getName();
		String to = tp.getTo().getWorld().getName();
			// Inventories are swapped only on cross-world teleports with configInv set, and only
			// between an enabled and a disabled world. Teleports between two enabled worlds keep
			// the inventory.
			if(!from.equalsIgnoreCase(to)) {
				if(CBlockListener.plugin.configInv) {
				Boolean configWorld = CBlockListener.plugin.configWorld;
				Boolean bfrom = Boolean.parseBoolean(CConfig.getWorld(from));
				Boolean bto = Boolean.parseBoolean(CConfig.getWorld(to));
					if(bfrom == configWorld && bto == !configWorld) {
						// Saving before loading keeps the current inventory under the slot being
						// left.
						plugin.saveinv(p, "creative");
						plugin.loadinv(p, "survival");
						p.sendMessage(ChatColor.GREEN + "[Creativity] Loaded Survival Inventory !");
					} else if(bto == configWorld && bfrom == !configWorld) {
						plugin.saveinv(p, "survival");
						plugin.loadinv(p, "creative");
						p.sendMessage(ChatColor.GREEN + "[Creativity] Loaded Creative Inventory !");
					}
				}
    }
	}
	
	@Override 
	public void onPlayerGameModeChange(PlayerGameModeChangeEvent event) {
		Player p = event.getPlayer();
		String newmode = event.getNewGameMode().toString();
		if(newmode.equalsIgnoreCase("survival")) {
			// Only the mode is changed here, and configP is not saved.
			plugin.configP.setProperty("Player." + (p.getName()) + ".mode", "normal");
		}
		
	}
	
}
