// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockDamageEvent extends BlockEvent {
    private final Player player;
    private boolean instaBreak;

    public BlockDamageEvent(Block block, Player player) {
        super(Type.BLOCK_DAMAGE, block);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setInstaBreak(boolean instaBreak) {
        this.instaBreak = instaBreak;
    }

    public boolean getInstaBreak() {
        return instaBreak;
    }
}
