// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** Block and item types with their numeric ids; ids below 256 are blocks. */
public enum Material {
    AIR(0), STONE(1), DIRT(3), BEDROCK(7), LAVA(10), WOOL(35), TNT(46), FIRE(51), SIGN_POST(63), WOODEN_DOOR(64),
    WALL_SIGN(68), LEVER(69), IRON_DOOR_BLOCK(71), STONE_BUTTON(77), IRON_PICKAXE(257);

    private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();
    static {
        for (Material m : values()) {
            BY_ID.put(m.id, m);
        }
    }

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isBlock() {
        return id < 256;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }
}
