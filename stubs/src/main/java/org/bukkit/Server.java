// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    List<World> getWorlds();

    Player getPlayer(String name);

    PluginManager getPluginManager();

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
