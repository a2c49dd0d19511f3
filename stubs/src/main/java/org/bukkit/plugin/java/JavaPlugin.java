// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.util.config.Configuration;

public class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private Map<String, PluginCommand> commands;
    private FileConfiguration newConfig;
    private Configuration oldConfig;

    /** Called by the host before onEnable: the server, plugin.yml's description, plugins/name and the commands by name. */
    public final void initialize(Server server, PluginDescriptionFile description, File dataFolder,
            Map<String, PluginCommand> commands) {
        this.server = server;
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** Ignores case; null for a command that plugin.yml does not name. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** The one FileConfiguration of config.yml in the data folder, loaded on the first call. */
    public FileConfiguration getConfig() {
        if (newConfig == null) {
            newConfig = new YamlConfiguration();
            if (configFile.exists()) {
                try {
                    newConfig.load(configFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return newConfig;
    }

    /** The old-style Configuration of the same file, loaded on the first call. */
    public Configuration getConfiguration() {
        if (oldConfig == null) {
            oldConfig = new Configuration(configFile);
            oldConfig.load();
        }
        return oldConfig;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Returning false makes the host send the command's usage. */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
