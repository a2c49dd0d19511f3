// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.configuration;

/** Values under dotted paths: "Player.Steve.mode" is the key mode of section Steve of section Player. */
public interface ConfigurationSection {
    boolean contains(String path);

    String getString(String path);

    boolean getBoolean(String path, boolean def);

    int getInt(String path, int def);

    ConfigurationSection getConfigurationSection(String path);
}
