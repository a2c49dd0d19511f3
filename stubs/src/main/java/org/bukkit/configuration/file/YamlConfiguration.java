// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** Reading and writing are handed to snakeyaml. */
public class YamlConfiguration extends FileConfiguration {
    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
        Object root;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = yaml().load(in);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (root != null && !(root instanceof Map)) {
            throw new InvalidConfigurationException(new IllegalArgumentException(file + " holds no map"));
        }
        map = root == null ? new LinkedHashMap<Object, Object>() : (Map<Object, Object>) root;
    }

    @Override
    public void save(File file) throws IOException {
        File folder = file.getAbsoluteFile().getParentFile();
        folder.mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            // The header is written as it stands. Bukkit prefixes each header line with "# ", so
            // here a line without # is read back as YAML, not as a comment, on the next load.
            if (getHeader() != null) {
                out.write(getHeader() + "\n");
            }
            yaml().dump(map, out);
        }
    }
}
