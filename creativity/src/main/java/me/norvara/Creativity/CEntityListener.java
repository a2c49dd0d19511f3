/*
 * Cancels damage to players in creativity mode and cancels explosions, each gated by the per-world
 * flag in plugin.configW compared with plugin.configWorld.
 */
package me.norvara.Creativity;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityListener;

public class CEntityListener extends EntityListener {
	//set which plugin
    public static Creativity plugin;

    public CEntityListener(Creativity instance) {
        plugin = instance;
    }
	
	@Override
	public void onEntityDamage(EntityDamageEvent event) {
		if(event.getEntity() instanceof Player) {
			Player p = (Player) event.getEntity();	
			Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
				String mode = plugin.configP.getConfigurationSection("Player").getString(p.getName()+".mode");
				// Cancelled when the stored mode is creativity (any case) and either the world
				// flag equals configWorld or the player holds creativity.allworlds; explosions
				// ignore that permission.
				if(mode.equalsIgnoreCase("creativity") && (use == plugin.configWorld | p.hasPermission("creativity.allworlds"))) {
					event.setCancelled(true);
				}
		}
		return;
	}//end EntityDamageEvent

	/*
	 * Stop explosions !
	 */
@Override
	public void onEntityExplode(EntityExplodeEvent event) {
		Boolean use = plugin.configW.getBoolean(event.getLocation().getWorld().getName(), false);
		if(use == plugin.configWorld) {
			if(plugin.configEX) {
			event.setCancelled(true);
			return;
			}else{
				return;
			}
		}
	}//end EntityExplodeEvent
}
