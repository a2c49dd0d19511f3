// Stand-in for the Multiverse-Core plugin (not the real one): only the command that Creativity dispatches.
package host;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/** Loaded as Multiverse-Core with the command mvm: "mvm set gamemode &lt;mode&gt; &lt;world&gt;" sets that world's game mode. */
public class MultiverseCore extends JavaPlugin {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 4 && args[0].equalsIgnoreCase("set") && args[1].equalsIgnoreCase("gamemode")) {
            HostWorld world = ((HostServer) getServer()).getWorld(args[3]);
            if (world != null) {
                world.gameMode = GameMode.valueOf(args[2].toUpperCase());
                return true;
            }
        }
        return false;
    }
}
