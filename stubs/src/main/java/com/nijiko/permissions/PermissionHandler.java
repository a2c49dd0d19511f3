// Stand-in for the Permissions plugin (not the real one): only what the Creativity plugin calls.
package com.nijiko.permissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class PermissionHandler {
    /** The nodes given to each player, by name: this plugin's own list, apart from op. */
    private final Map<String, Set<String>> nodes = new HashMap<String, Set<String>>();

    public boolean has(Player player, String node) {
        Set<String> given = nodes.get(player.getName());
        return given != null && given.contains(node);
    }

    public void give(String player, String node) {
        if (!nodes.containsKey(player)) {
            nodes.put(player, new HashSet<String>());
        }
        nodes.get(player).add(node);
    }
}
