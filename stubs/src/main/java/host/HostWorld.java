// Stand-in for the game server (not the real one): the host part that loads and drives the plugin.
package host;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/** A world of block ids (air where none is set; data values are not kept), its time and its game mode. */
public class HostWorld implements World {
    private final String name;
    private volatile long time;
    private final Map<String, Integer> ids = new HashMap<String, Integer>();
    /** Set through the Multiverse-Core stand-in. */
    public GameMode gameMode = GameMode.SURVIVAL;

    public HostWorld(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    /**
     * The time is kept as given, so it can pass 24000, unlike Bukkit's getTime, which gives the
     * time within the day, 0 to 23999.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public Block getBlockAt(Location location) {
        return getBlockAt((int) Math.floor(location.getX()), (int) Math.floor(location.getY()),
                (int) Math.floor(location.getZ()));
    }

    public Block getBlockAt(int x, int y, int z) {
        return new HostBlock(x, y, z);
    }

    private class HostBlock implements Block {
        private final int x, y, z;

        HostBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        private String key() {
            return x + "," + y + "," + z;
        }

        public Material getType() {
            return Material.getMaterial(getTypeId());
        }

        public int getTypeId() {
            Integer id = ids.get(key());
            return id == null ? 0 : id;
        }

        public boolean setTypeId(int type) {
            return setTypeIdAndData(type, (byte) 0, true);
        }

        /**
         * The data value and physics flag are dropped here, unlike Bukkit, which stores the data
         * value.
         */
        public boolean setTypeIdAndData(int type, byte value, boolean applyPhysics) {
            ids.put(key(), type);
            return true;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getZ() {
            return z;
        }

        public Location getLocation() {
            return new Location(HostWorld.this, x, y, z);
        }

        public World getWorld() {
            return HostWorld.this;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof HostBlock && ((HostBlock) other).getWorld() == HostWorld.this
                    && key().equals(((HostBlock) other).key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }
    }
}
