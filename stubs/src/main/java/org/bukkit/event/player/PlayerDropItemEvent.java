// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.entity.Item;

public class PlayerDropItemEvent extends PlayerEvent {
    private final Item drop;

    public PlayerDropItemEvent(Player player, Item drop) {
        super(Type.PLAYER_DROP_ITEM, player);
        this.drop = drop;
    }

    public Item getItemDrop() {
        return drop;
    }
}
