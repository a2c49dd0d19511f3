// Stand-in for the game server (not the real one): the host part that loads and drives the plugin.
package host;

import org.bukkit.entity.Item;

/** An item lying in the world. */
public class HostItem implements Item {
    public boolean removed;

    public void remove() {
        removed = true;
    }
}
