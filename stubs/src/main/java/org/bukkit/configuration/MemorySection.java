// Stand-in for the server API (not the real one): only what the Creativity plugin calls.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/** A section held in nested maps; a section read from another shares its map, so writes reach both. */
public class MemorySection implements ConfigurationSection {
    protected Map<Object, Object> map;

    public MemorySection(Map<Object, Object> map) {
        this.map = map;
    }

    private Object get(String path) {
        Object node = map;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Stores value under path, making the sections on the way; null removes the key. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<Object, Object> node = map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<Object, Object>();
                node.put(keys[i], next);
            }
            node = (Map<Object, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        // Nested sections are plain maps here and get a new wrapper on each call, so two calls
        // return unequal objects. Bukkit stores MemorySection objects in the map and returns the
        // same one each time.
        return value instanceof Map ? new MemorySection((Map<Object, Object>) value) : null;
    }

    public ConfigurationSection createSection(String path) {
        Map<Object, Object> section = new LinkedHashMap<Object, Object>();
        set(path, section);
        return new MemorySection(section);
    }
}
