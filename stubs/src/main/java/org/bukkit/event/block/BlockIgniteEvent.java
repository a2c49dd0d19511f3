// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockIgniteEvent extends BlockEvent {
    public enum IgniteCause {
        SPREAD, FLINT_AND_STEEL
    }

    private final IgniteCause cause;

    public BlockIgniteEvent(Block block, IgniteCause cause) {
        super(Type.BLOCK_IGNITE, block);
        this.cause = cause;
    }

    public IgniteCause getCause() {
        return cause;
    }
}
