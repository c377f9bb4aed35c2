/* Stand-in for the Spigot API: org.bukkit.plugin.PluginDescriptionFile, read from plugin.yml (name, main, version,
 * commands). */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name, main, version;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        // Spigot throws InvalidDescriptionException instead, and also demands a version, which
        // here defaults to empty.
        if (map == null || map.get("name") == null || map.get("main") == null) throw new IllegalArgumentException("plugin.yml needs name and main");
        name = map.get("name").toString();
        main = map.get("main").toString();
        version = String.valueOf(map.getOrDefault("version", ""));
        if (map.get("commands") instanceof Map)
            ((Map<?, ?>) map.get("commands")).forEach((k, v) -> commands.put(k.toString(), v instanceof Map ? (Map<String, Object>) v : Map.of()));
    }

    public String getName() { return name; }
    public String getMain() { return main; }
    public String getVersion() { return version; }
    public String getFullName() { return name + " v" + version; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
