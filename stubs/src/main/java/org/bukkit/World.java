// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    long getTime();

    void setTime(long time);

    Block getBlockAt(Location location);
}
