// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

/** A whole configuration file; getX(path, def) stores nothing. */
public abstract class FileConfiguration extends MemorySection {
    private final Options options = new Options();
    private String header;

    protected FileConfiguration() {
        super(new LinkedHashMap<Object, Object>());
    }

    public class Options {
        /** The text written, as it is, above the values. */
        public Options header(String text) {
            header = text;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    protected String getHeader() {
        return header;
    }

    /** Replaces the values with those of the file; a missing file throws FileNotFoundException. */
    public abstract void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException;

    /** Writes the header and the values, making the folders first. */
    public abstract void save(File file) throws IOException;
}
