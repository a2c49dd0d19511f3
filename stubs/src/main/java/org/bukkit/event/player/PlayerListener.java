// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
    public void onPlayerJoin(PlayerJoinEvent event) {
    }

    public void onPlayerQuit(PlayerQuitEvent event) {
    }

    public void onPlayerMove(PlayerMoveEvent event) {
    }

    public void onPlayerTeleport(PlayerTeleportEvent event) {
    }

    public void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
    }

    public void onPlayerGameModeChange(PlayerGameModeChangeEvent event) {
    }

    public void onPlayerDropItem(PlayerDropItemEvent event) {
    }

    public void onPlayerInteract(PlayerInteractEvent event) {
    }
}
