// Stand-in for the game server (not the real one): the host part that loads and drives the plugin.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: worlds, online players, plugins and their commands. It runs in the server folder (the working
 * directory), which holds plugins/; a plugin's data folder is plugins/&lt;name&gt;.
 */
public class HostServer implements Server {
    private final List<World> worlds = new ArrayList<World>();
    private final Map<String, HostPlayer> players = new LinkedHashMap<String, HostPlayer>();
    private final HostPluginManager pluginManager = new HostPluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Map<PluginCommand, JavaPlugin> owners = new HashMap<PluginCommand, JavaPlugin>();
    private final List<JavaPlugin> enabled = new ArrayList<JavaPlugin>();

    public HostServer(String... worldNames) {
        new File("plugins").mkdirs();
        for (String name : worldNames) {
            worlds.add(new HostWorld(name));
        }
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public HostWorld getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return (HostWorld) world;
            }
        }
        return null;
    }

    /** An online player by name, ignoring case; null when none. */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public HostPluginManager getPluginManager() {
        return pluginManager;
    }

    /** The content of the plugin.yml on the classpath. */
    public static Map<String, Object> pluginYml() throws IOException {
        try (InputStream in = HostServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            return new Yaml().load(in);
        }
    }

    /** A plugin of this host (a stand-in) that needs no plugin.yml, with these commands. */
    public JavaPlugin load(String name, Class<? extends JavaPlugin> main, String... commandNames) {
        Map<String, Object> description = new HashMap<String, Object>();
        Map<String, Object> commandMap = new HashMap<String, Object>();
        for (String command : commandNames) {
            commandMap.put(command, new HashMap<String, Object>());
        }
        description.put("name", name);
        description.put("main", main.getName());
        description.put("commands", commandMap);
        return load(description);
    }

    /** Builds the main class of a plugin.yml, hands it the server, description and commands, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(Map<String, Object> description) {
        String name = (String) description.get("name");
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build the main class of " + name, e);
        }
        Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
        Map<String, Map<String, Object>> commandMap = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : commandMap.entrySet()) {
            Map<String, Object> properties = entry.getValue() == null ? new HashMap<String, Object>() : entry.getValue();
            List<String> aliases = (List<String>) properties.get("aliases");
            PluginCommand command = new PluginCommand(entry.getKey(), (String) properties.get("usage"),
                    (String) properties.get("description"), aliases == null ? Collections.<String>emptyList() : aliases);
            own.put(entry.getKey().toLowerCase(), command);
            commands.put(entry.getKey().toLowerCase(), command);
            for (String alias : command.getAliases()) {
                commands.put(alias.toLowerCase(), command);
            }
            owners.put(command, plugin);
        }
        plugin.initialize(this, new PluginDescriptionFile(String.valueOf(description.get("version"))),
                new File("plugins", name), own);
        pluginManager.add(name, plugin);
        plugin.onEnable();
        enabled.add(plugin);
        return plugin;
    }

    /** Runs a typed command line (with or without its slash); when the plugin answers false the sender gets the usage. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (!owners.get(command).onCommand(sender, command, words[0], args) && command.getUsage() != null) {
            sender.sendMessage(command.getUsage());
        }
        return true;
    }

    /** A player comes online standing in the named world. */
    public HostPlayer join(String name, String world) {
        HostPlayer player = new HostPlayer(this, name, new Location(getWorld(world), 0.5, 64, 0.5));
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(HostPlayer player) {
        players.remove(player.getName().toLowerCase());
    }

    /** Moves the player to the same place in another world: the teleport event, then the changed-world event. */
    public void teleport(HostPlayer player, String world) {
        Location from = player.location;
        Location to = new Location(getWorld(world), from.getX(), from.getY(), from.getZ());
        PlayerTeleportEvent teleport = new PlayerTeleportEvent(player, from, to);
        pluginManager.callEvent(teleport);
        if (!teleport.isCancelled()) {
            player.location = to;
            if (from.getWorld() != to.getWorld()) {
                pluginManager.callEvent(new PlayerChangedWorldEvent(player, from.getWorld()));
            }
        }
    }

    /** Shutdown: each plugin's onDisable, the last enabled first. */
    public void disable() {
        for (int i = enabled.size() - 1; i >= 0; i--) {
            enabled.get(i).onDisable();
        }
        enabled.clear();
    }
}
