/*
 * Timer task that applies a delayed mode switch: p and config must be set before scheduling, and
 * run does nothing while either is null.
 */
package me.norvara.Creativity;

import java.io.IOException;
import java.util.TimerTask;

import org.bukkit.entity.Player;

public class CModeTimer extends TimerTask {
	 public static Creativity plugin;

	    public CModeTimer(Creativity instance) { plugin = instance; }
	    public Player p = null;
	    public String config = null;
	    
	   @Override
	     public void run() {
		   if (p == null | config == null) return;
		   // Any value other than "minecraft" (ignoring case) selects creativity mode.
		   if (config.equalsIgnoreCase("minecraft")) {
			   try {
				plugin.setmccreative(p, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		   } else {
			   try {
				plugin.setcreativity(p, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		   }
	       return;
	     }
}
