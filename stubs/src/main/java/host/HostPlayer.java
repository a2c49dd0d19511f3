// Stand-in for the game server (not the real one): the host part that loads and drives the plugin.
package host;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player with a place, a view direction, 36 slots, a game mode and a food level. */
public class HostPlayer extends HostSender implements Player {
    private final HostServer server;
    public Location location;
    /** The view direction, one block long. */
    public double lookX = 1, lookY = 0, lookZ = 0;
    private final HostInventory inventory = new HostInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;

    public HostPlayer(HostServer server, String name, Location location) {
        super(server, name);
        this.server = server;
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** A change fires PlayerGameModeChangeEvent first. */
    public void setGameMode(GameMode mode) {
        // In this stub the change goes ahead even if a listener cancels the event, unlike Bukkit,
        // where a cancelled event keeps the old mode.
        if (mode != gameMode) {
            server.getPluginManager().callEvent(new PlayerGameModeChangeEvent(this, mode));
            gameMode = mode;
        }
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int level) {
        foodLevel = level;
    }

    /**
     * The transparent set is ignored here and only air (id 0) is seen through, unlike Bukkit,
     * which uses the given ids.
     */
    public List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance) {
        List<Block> line = new ArrayList<Block>();
        for (double step = 0; step <= maxDistance; step += 0.05) {
            Block block = getWorld().getBlockAt(new Location(getWorld(), location.getX() + lookX * step,
                    location.getY() + lookY * step, location.getZ() + lookZ * step));
            if (line.isEmpty() || !line.get(line.size() - 1).equals(block)) {
                line.add(block);
                if (block.getTypeId() != 0) {
                    break;
                }
            }
        }
        return line;
    }

    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        List<Block> line = getLineOfSight(transparent, maxDistance);
        return line.get(line.size() - 1);
    }
}
