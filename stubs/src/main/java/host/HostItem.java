// Stand-in for the game server (not the real one): the host part that loads and drives the plugin.
package host;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item lying in the world. */
public class HostItem implements Item {
    public final ItemStack stack;
    public boolean removed;

    public HostItem(ItemStack stack) {
        this.stack = stack;
    }

    public void remove() {
        removed = true;
    }
}
