/*
 * Keeps the clock of each world named in config within its configured "day" or "night" span
 * whenever the timer runs, leaving "normal" and unlisted worlds alone; server and config must be
 * set before run.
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
		for (World w : this.server.getWorlds()) {
			String wname = w.getName();
			if (config.containsKey(wname)) {
				String wcon = config.get(wname);
				
				if (!(wcon.equalsIgnoreCase("normal"))){
					long time = w.getTime();
					long relativeTime = time % 24000;
					long startOfDay = time - relativeTime;

					// For example, time 36000 gives relativeTime 12000, which is past 11000, so
					// the world is set back to 24000, the start of that same day.
					if (wcon.equalsIgnoreCase("day") && relativeTime > 11000L) {
						w.setTime(startOfDay + 0L);
					} else if (wcon.equalsIgnoreCase("night") && (relativeTime > 20000L | relativeTime < 14000L)) {
						w.setTime(startOfDay + 14000L);
					}
				}
			}
		}
	}
}
