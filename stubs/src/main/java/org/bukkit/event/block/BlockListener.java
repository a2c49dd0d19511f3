// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {
    public void onBlockPlace(BlockPlaceEvent event) {
    }

    public void onBlockBreak(BlockBreakEvent event) {
    }

    public void onBlockDamage(BlockDamageEvent event) {
    }

    public void onBlockIgnite(BlockIgniteEvent event) {
    }

    public void onBlockBurn(BlockBurnEvent event) {
    }
}
