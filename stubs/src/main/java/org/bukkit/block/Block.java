// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Two blocks at one place of one world are equal. */
public interface Block {
    Material getType();

    int getTypeId();

    boolean setTypeId(int type);

    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    World getWorld();
}
