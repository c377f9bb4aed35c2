/* Stand-in for the Spigot API: org.bukkit.configuration.file.FileConfiguration. Values live in nested maps
 * addressed by dotted paths ("Config.signDatas"); unset paths fall back to the defaults. Sections are plain maps
 * here (no ConfigurationSection). */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public abstract String saveToString();

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A missing file raises NoSuchFileException here, where Bukkit's load opens a FileInputStream
     * and raises FileNotFoundException.
     */
    public void load(File file) throws IOException, InvalidConfigurationException {
        loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }
    /**
     * Ignores deep and returns the live top-level key set, whereas Bukkit with deep true lists
     * every nested dotted path in a new set.
     */
    public Set<String> getKeys(boolean deep) { return root.keySet(); }
    public boolean contains(String path) { return get(path) != null; }

    public Object get(String path) {
        Object cur = root;
        for (String key : path.split("\\.")) cur = cur instanceof Map ? ((Map<?, ?>) cur).get(key) : null;
        return cur == null && defaults != null ? defaults.get(path) : cur;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> cur = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(cur.get(keys[i]) instanceof Map)) {
                if (value == null) return;
                cur.put(keys[i], new LinkedHashMap<String, Object>());
            }
            cur = (Map<String, Object>) cur.get(keys[i]);
        }
        if (value == null) cur.remove(keys[keys.length - 1]);
        else cur.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        Object v = get(path);
        return v == null ? null : v.toString();
    }

    public int getInt(String path) {
        Object v = get(path);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<?> getList(String path) {
        Object v = get(path);
        return v instanceof List ? (List<?>) v : null;
    }

    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) if (o instanceof String || o instanceof Number || o instanceof Boolean) out.add(String.valueOf(o));
        return out;
    }
}
