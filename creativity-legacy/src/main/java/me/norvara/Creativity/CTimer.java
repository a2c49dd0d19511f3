/*
 * A TimerTask that pins world time. For each loaded world named in config, "day" jumps back to the
 * start of the day once relative time passes 11000, and "night" keeps time between 14000 and
 * 20000. Worlds set to "normal" or not listed are untouched. server and config must be set before
 * the task first runs.
 */
package me.norvara.Creativity;

import java.util.HashMap;
import java.util.TimerTask;

import org.bukkit.Server;
import org.bukkit.World;

public class CTimer extends TimerTask {
	public Server server = null;
	public HashMap<String, String> config = null;
	@Override
	public void run() {
		 
		// keep each configured world locked to day or night
		for(World w : server.getWorlds()) {
			if (config.containsKey(w.getName())) {
				String wname = w.getName();
				String wcon = config.get(wname);
				
				if(!wcon.equalsIgnoreCase("normal")) {
					long time = w.getTime();
					long relativeTime = time % 24000L;
					// Example: time 50000 gives relative 2000 and startOfDay 48000; in "night"
					// mode it is set to 62000, so the day count is kept.
					long startOfDay = time - relativeTime;
					if(wcon.equalsIgnoreCase("day")) {
						if(relativeTime > 11000L) {
						w.setTime(startOfDay + 0L);
						}
						}
					if(wcon.equalsIgnoreCase("night")) {
						if((relativeTime > 20000L) | (relativeTime < 14000L)) {
						w.setTime(startOfDay + 14000L);
						}
						
					}
				}
			}
		}
	}
}
