// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockBurnEvent extends BlockEvent {
    public BlockBurnEvent(Block block) {
        super(Type.BLOCK_BURN, block);
    }
}
