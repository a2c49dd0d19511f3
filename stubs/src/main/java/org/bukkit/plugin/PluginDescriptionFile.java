// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.plugin;

public class PluginDescriptionFile {
    private final String version;

    public PluginDescriptionFile(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
