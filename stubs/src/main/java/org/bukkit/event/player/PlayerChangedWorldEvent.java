// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.World;

public class PlayerChangedWorldEvent extends PlayerEvent {
    private final World from;

    /** Fired once the player stands in the new world; from is the world left. */
    public PlayerChangedWorldEvent(Player player, World from) {
        super(Type.PLAYER_CHANGED_WORLD, player);
        this.from = from;
    }

    public World getFrom() {
        return from;
    }
}
