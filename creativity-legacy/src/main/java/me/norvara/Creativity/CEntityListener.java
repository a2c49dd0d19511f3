/*
 * Cancels damage to players and cancels explosions, depending on whether a world's configW flag
 * equals plugin.configWorld; damage is only cancelled for players whose stored mode is creativity.
 */
package me.norvara.Creativity;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityListener;

public class CEntityListener extends EntityListener {

	public static Creativity plugin;

	public CEntityListener(Creativity instance) {
		plugin = instance;
	}

	public void onEntityDamage(EntityDamageEvent event) {
	    if (event.getEntity() instanceof Player) {
	        Player p = (Player) event.getEntity();
	        // Worlds missing from configW read as false.
	        Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
			if (plugin.configP.getString("Player."+p.getName()+".mode").equalsIgnoreCase("creativity")) {
				// The single | evaluates permCALLW even when the world already matches, so either
				// condition alone cancels the damage.
				if ((use == plugin.configWorld) | plugin.permCALLW(p)) {
					event.setCancelled(true);
				}
			}
	    }
	}

	public void onEntityExplode(EntityExplodeEvent event) {
		Boolean use = plugin.configW.getBoolean(event.getLocation().getWorld().getName(), false);
		// Explosions have no player, so only the world and configEX count.
		if (use == plugin.configWorld && plugin.configEX) {
			event.setCancelled(true);
		}
	}

}
