/* Stand-in for the Spigot API: org.bukkit.plugin.java.JavaPlugin. The host makes it through JavaPluginLoader,
 * which sets its server, description, data folder (plugins/<name>) and jar. config.yml: the data folder's file,
 * with the jar's config.yml as defaults. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder, jar, configFile;
    private Logger logger;
    private boolean enabled;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    final void init(Server server, PluginDescriptionFile description, File dataFolder, File jar) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.jar = jar;
        this.configFile = new File(dataFolder, "config.yml");
        // Spigot gives plugins a logger that puts "[name] " before each message; this stub uses a
        // plain named logger that adds no prefix.
        this.logger = Logger.getLogger(server.getName() + "/" + description.getName());
        description.getCommands().forEach((name, v) -> {
            PluginCommand c = new PluginCommand(name, this);
            c.setDescription((String) v.get("description"));
            if (v.get("usage") != null) c.setUsage(v.get("usage").toString());
            Object aliases = v.get("aliases");
            if (aliases instanceof List) for (Object a : (List<?>) aliases) c.getAliases().add(a.toString());
            else if (aliases != null) c.getAliases().add(aliases.toString());
            commands.put(name.toLowerCase(Locale.ROOT), c);
            for (String a : c.getAliases()) commands.putIfAbsent(a.toLowerCase(Locale.ROOT), c);
        });
    }

    final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    /** The plugin.yml command with this name or alias, or null. */
    public PluginCommand getCommand(String name) {
        // Unlike Spigot, which resolves the name through the server's command map and also tries
        // the plugin-prefixed form, this stub looks up only this plugin's own plugin.yml names and
        // aliases.
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override public String getName() { return description.getName(); }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public File getDataFolder() { return dataFolder; }
    @Override public Server getServer() { return server; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public Logger getLogger() { return logger; }
    @Override public void onEnable() { }
    @Override public void onDisable() { }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        try (InputStream defaults = getResource("config.yml")) {
            if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            logger.severe("Cannot read the default config.yml: " + e);
        }
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.severe("Could not save config to " + configFile + ": " + e);
        }
    }

    /** Copies the jar's config.yml into the data folder when the folder has none. */
    @Override
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try (InputStream in = getResource("config.yml")) {
            if (in == null) throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + jar);
            dataFolder.mkdirs();
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            logger.severe("Could not save " + configFile + ": " + e);
        }
    }

    /** Reads the resource from this plugin's own jar (all jars of a server share one class loader). */
    public InputStream getResource(String filename) {
        try {
            URLConnection c = new URL("jar:" + jar.toURI() + "!/" + filename).openConnection();
            c.setUseCaches(false);
            return c.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return description.getFullName();
    }
}
