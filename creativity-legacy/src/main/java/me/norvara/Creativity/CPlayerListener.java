/*
 * Keeps each player's stored mode, game mode, hunger and inventory in step with the worlds the
 * configuration marks. Modes are stored in configP under Player.<name>.mode, and a world matches
 * when its configW flag (false if absent) equals configWorld. Join restores a stored mode in
 * matching worlds, and moves enforce it. Teleports between worlds swap inventories and schedule a
 * CModeTimer, and a change to survival records normal.
 */
package me.norvara.Creativity;

import java.util.Timer;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class CPlayerListener extends PlayerListener {

	public static Creativity plugin;
	// one thread for the delayed mode switches; a daemon, so it never holds up shutdown
	private final Timer cmtt = new Timer(true);

	public CPlayerListener(Creativity instance) {
		plugin = instance;
	}

	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		String pn = p.getName();
		Boolean useworld = plugin.configW.getBoolean(p.getWorld().getName(), false);
		// A player with no stored mode gets default entries and an immediate save, and their
		// current mode is left as it is.
		if (plugin.configP.getString("Player."+pn+".mode") == null) {
			plugin.configP.setProperty("Player."+pn+".mode", "normal");
			plugin.configP.setProperty("Player."+pn+".drops", false);
			plugin.configP.setProperty("Player."+pn+".idrops", false);
			plugin.configP.setProperty("Player."+pn+".prot", plugin.configProtDefault);
			plugin.configP.save();
		} else if (plugin.configP.getString("Player."+pn+".mode").equalsIgnoreCase("mccreative")) {
			if (useworld == CBlockListener.plugin.configWorld) {
				plugin.setmccreative(p);
			}
		} else if (plugin.configP.getString("Player."+pn+".mode").equalsIgnoreCase("creativity")) {
			if (useworld == CBlockListener.plugin.configWorld) {
				plugin.setcreativity(p);
			}
		} else {
			// Any other stored value, normal included, sets normal mode, while a stored creative
			// mode in a non-matching world changes nothing here.
			plugin.setnormal(p);
		}
	}

	public void onPlayerQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
	}

	public void onPlayerMove(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		Boolean configWorld = CBlockListener.plugin.configWorld;
		Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
		Boolean allworlds = plugin.permCALLW(p);
		// Either the world matches, or the player is in creativity mode with the all-worlds
		// permission or op; then hunger is topped up, e.g. food 14 becomes 20, and the checks
		// below are skipped.
		if (((use == configWorld) | ((plugin.configP.getString("Player."+p.getName()+".mode").equalsIgnoreCase("creativity")) && (allworlds.equals(true) | p.isOp())))) {
			int hunger = p.getFoodLevel();
			if (hunger < 20) {
				p.setFoodLevel(20);
			}
			return;
		} else if ((p.getGameMode().equals(GameMode.CREATIVE)) && !((allworlds.equals(true)) | p.isOp())) {
			plugin.setnormal(p);
			return;
		} else if (plugin.configP.getString("Player."+p.getName()+".mode").equalsIgnoreCase("creativity") && !(allworlds.equals(true) | p.isOp())) {
			plugin.setnormal(p);
			return;
		}
	}

	public void onPlayerTeleport(PlayerTeleportEvent tp) {
		Player p = tp.getPlayer();
		String from = tp.getFrom().getWorld().getName();
		String to = tp.getTo().getWorld().getName();
		if (!from.equalsIgnoreCase(to)) {
			Boolean configWorld = CBlockListener.plugin.configWorld;
			Boolean bfrom = plugin.configW.getBoolean(from, false);
			Boolean bto = plugin.configW.getBoolean(to, false);
			// Leaving a matching world for a non-matching one: creative players drop to normal
			// and, with configInv, the creative inventory is saved before the survival one is
			// loaded.
			if (bfrom == configWorld && bto.booleanValue() == (!configWorld.booleanValue())) {
				if ((plugin.configP.getString("Player."+p.getName()+".mode").equalsIgnoreCase("creativity")) | (p.getGameMode().equals(GameMode.CREATIVE))) {
					plugin.setnormal(p);
				}
				if (plugin.configInv) {
					plugin.saveinv(p, "creative");
					plugin.loadinv(p, "survival");
					p.sendMessage(ChatColor.GREEN + "[Creativity] Loaded Survival Inventory !");
				}
			} else if (bto == configWorld) {
				if (plugin.configInv) {
					// Moving between two matching worlds keeps the current inventory, though the
					// delayed mode switch below still runs.
					if (bfrom != configWorld) {
						plugin.saveinv(p, "survival");
						plugin.loadinv(p, "creative");
						p.sendMessage(ChatColor.GREEN + "[Creativity] Loaded Creative Inventory !");
					}
				}
				if (plugin.configASwitch) {
					CModeTimer cmt = new CModeTimer(plugin);
					// The task reads its player and target mode from these fields, so they must be
					// set before scheduling.
					cmt.p = p;
					cmt.config = plugin.configGMode;
					// The mode switch runs one second (1000 ms) later on the listener's Timer
					// thread, not inside this event.
					cmtt.schedule(cmt, 1000L);
				}
			}
		}
	}

	public void onPlayerGameModeChange(PlayerGameModeChangeEvent event) {
		Player p = event.getPlayer();
		String newmode = event.getNewGameMode().toString();
		// Only a switch to survival rewrites the stored mode; other new modes leave configP
		// unchanged.
		if (newmode.equalsIgnoreCase("survival")) {
			plugin.configP.setProperty("Player."+p.getName()+".mode", "normal");
			plugin.configP.save();
		}
	}

	public void onPlayerDropItem(PlayerDropItemEvent event) {
		Player p = event.getPlayer();
		Boolean use = plugin.configW.getBoolean(p.getWorld().getName(), false);
		// In a creative world the dropped item is deleted; the drop itself is not cancelled.
		if (use == plugin.configWorld && plugin.configPDrops) {
			event.getItemDrop().remove();
			p.sendMessage(ChatColor.RED + "[Creativity] " + plugin.notdrop1);
			p.sendMessage(ChatColor.RED + "[Creativity] " + plugin.notdrop2);
		}
	}

}
