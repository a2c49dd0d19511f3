// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.util.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/** The old configuration of one file: a getter with a default stores that default when the path is absent. */
public class Configuration {
    private final File file;
    private final YamlConfiguration values = new YamlConfiguration();

    public Configuration(File file) {
        this.file = file;
    }

    /** A missing file loads empty. */
    public void load() {
        if (file.exists()) {
            try {
                values.load(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void save() {
        try {
            values.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setHeader(String header) {
        values.options().header(header);
    }

    public void setProperty(String path, Object value) {
        values.set(path, value);
    }

    public String getString(String path) {
        return values.getString(path);
    }

    public String getString(String path, String def) {
        if (!values.contains(path)) {
            setProperty(path, def);
        }
        return values.getString(path);
    }

    public boolean getBoolean(String path, boolean def) {
        if (!values.contains(path)) {
            setProperty(path, def);
        }
        return values.getBoolean(path, def);
    }

    public int getInt(String path, int def) {
        if (!values.contains(path)) {
            setProperty(path, def);
        }
        return values.getInt(path, def);
    }
}
