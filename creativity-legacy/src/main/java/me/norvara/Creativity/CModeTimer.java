package me.norvara.Creativity;

import java.util.TimerTask;

import org.bukkit.entity.Player;

/**
 * Switches a player to the configured creative mode when run: "minecraft" in any case selects
 * mccreative, every other value creativity. p and config must be set after construction, and run
 * does nothing if either is null.
 */
public class CModeTimer extends TimerTask {

	public static Creativity plugin;

	public CModeTimer(Creativity instance) {
		plugin = instance;
	}

	public Player p = null;
	public String config = null;

	@Override
	public void run() {
		if (p == null | config == null) return;
		if (config.equalsIgnoreCase("minecraft")) {
			plugin.setmccreative(p);
		} else {
			plugin.setcreativity(p);
		}
	}

}
