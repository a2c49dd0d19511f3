// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    /** The server API of this stand-in has no event type for quits: no listener is called with it. */
    public PlayerQuitEvent(Player player) {
        super(null, player);
    }
}
