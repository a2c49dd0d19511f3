// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.command;

import java.util.List;

/** A command as plugin.yml describes it. */
public class PluginCommand extends Command {
    private final String usage;
    private final String description;
    private final List<String> aliases;

    public PluginCommand(String name, String usage, String description, List<String> aliases) {
        super(name);
        this.usage = usage;
        this.description = description;
        this.aliases = aliases;
    }

    public String getUsage() {
        return usage;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getAliases() {
        return aliases;
    }
}
