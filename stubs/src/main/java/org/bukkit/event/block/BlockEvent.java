// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event {
    private final Block block;

    protected BlockEvent(Type type, Block block) {
        super(type);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
