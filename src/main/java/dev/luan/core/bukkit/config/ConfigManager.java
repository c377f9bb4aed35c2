/*
 * Wraps the plugin's Bukkit configuration. Reads and writes go to keys under the "Config."
 * section, and each setter saves the file right after writing, so a change survives a restart
 * without a separate save call.
 */
package dev.luan.core.bukkit.config;

import dev.luan.core.bukkit.BukkitBootstrap;

import java.util.HashSet;
import java.util.List;

@SuppressWarnings("unused")
public class ConfigManager {

    private final BukkitBootstrap bukkitBootstrap;

    /**
     * saveDefaultConfig writes the bundled config file only when none exists on disk, so later
     * reads find at least the default keys.
     */
    public ConfigManager(BukkitBootstrap bukkitBootstrap) {
        this.bukkitBootstrap = bukkitBootstrap;

        // Save default config
        bukkitBootstrap.saveDefaultConfig();
    }

    /**
     * Unlike the other methods, this uses the path as given, without the "Config." prefix, and
     * saves nothing; the removal stays in memory until a later save.
     */
    public void delete(String name) {
        bukkitBootstrap.getConfig().set(name, null);
    }

    public int getInteger(String config) {
        return bukkitBootstrap.getConfig().getInt("Config." + config);
    }

    public boolean getBoolean(String config) {
        return bukkitBootstrap.getConfig().getBoolean("Config." + config);
    }

    public String getString(String config) {
        return bukkitBootstrap.getConfig().getString("Config." + config);
    }

    public List<String> getStringList(String config) {
        return bukkitBootstrap.getConfig().getStringList("Config." + config);
    }

    /**
     * Copies the list into a set, which drops duplicates and order: ["a","b","a"] gives {a, b},
     * and a missing path gives an empty set.
     */
    public HashSet<String> getList(String config) {
        HashSet<String> entries = new HashSet<>();
        for (String entry : bukkitBootstrap.getConfig().getStringList("Config." + config)) {
            entries.add(entry);
        }
        return entries;
    }

    public void setInteger(String config, int value) {
        bukkitBootstrap.getConfig().set("Config." + config, value);
        bukkitBootstrap.saveConfig();
    }

    public void setString(String config, String value) {
        bukkitBootstrap.getConfig().set("Config." + config, value);
        bukkitBootstrap.saveConfig();
    }

    public void setBoolean(String config, boolean value) {
        bukkitBootstrap.getConfig().set("Config." + config, value);
        bukkitBootstrap.saveConfig();
    }

    public void setStringList(String config, List<String> value) {
        bukkitBootstrap.getConfig().set("Config." + config, value);
        bukkitBootstrap.saveConfig();
    }
}
