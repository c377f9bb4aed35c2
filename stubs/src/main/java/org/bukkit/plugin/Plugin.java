/* Stand-in for the Spigot API: org.bukkit.plugin.Plugin. */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Extends only CommandExecutor; Spigot's Plugin is a TabExecutor.
 */
public interface Plugin extends CommandExecutor {
    String getName();
    PluginDescriptionFile getDescription();
    File getDataFolder();
    FileConfiguration getConfig();
    void saveConfig();
    void saveDefaultConfig();
    Server getServer();
    boolean isEnabled();
    Logger getLogger();
    void onEnable();
    void onDisable();
}
