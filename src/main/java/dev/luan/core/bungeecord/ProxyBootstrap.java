/*
 * Starts the shared backend on the proxy. It loads config.yml from the data folder, copying the
 * bundled default on first start, reads the Config section and builds Core without the server
 * flag, so no hologram manager exists. It then registers eight commands and eight listeners with
 * the proxy plugin manager, and onDisable closes the database. The plugin, the cracked-server flag
 * and the profile service address are kept in static fields for other proxy code.
 */
package dev.luan.core.bungeecord;

import dev.luan.core.Core;
import dev.luan.core.bungeecord.commands.GotoCommand;
import dev.luan.core.bungeecord.commands.LanguageCommand;
import dev.luan.core.bungeecord.commands.LoginCommand;
import dev.luan.core.bungeecord.commands.RegisterCommand;
import dev.luan.core.bungeecord.commands.ReportCommand;
import dev.luan.core.bungeecord.commands.ReportsCommand;
import dev.luan.core.bungeecord.commands.StatsCommand;
import dev.luan.core.bungeecord.commands.StatsModifyCommand;
import dev.luan.core.bungeecord.listener.ChatListener;
import dev.luan.core.bungeecord.listener.LoginListener;
import dev.luan.core.bungeecord.listener.PermissionCheckListener;
import dev.luan.core.bungeecord.listener.PlayerDisconnectListener;
import dev.luan.core.bungeecord.listener.PluginMessageListener;
import dev.luan.core.bungeecord.listener.PreLoginListener;
import dev.luan.core.bungeecord.listener.ServerConnectListener;
import dev.luan.core.bungeecord.listener.ServerConnectedListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import lombok.Getter;
import lombok.SneakyThrows;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * The proxy side: reads config.yml, starts Core and registers the commands and listeners.
 */
public class ProxyBootstrap extends Plugin {

    @Getter
    private static ProxyBootstrap plugin;
    /**
     * Set once in onEnable from the config, so these static getters only mean something after
     * enabling.
     */
    @Getter
    private static boolean crackedServer;
    @Getter
    private static String profileService;

    @SneakyThrows
    @Override
    public void onEnable() {
        plugin = this;

        Configuration config = loadConfig().getSection("Config");
        crackedServer = config.getBoolean("crackedServer");
        // Falls back to the Mojang profile lookup address when the key is absent.
        profileService = config.getString("profileService", "https://api.mojang.com/users/profiles/minecraft/");

        // false marks the proxy side, so Core skips the HologramManager.
        new Core(config.getString("database.host"), config.getInt("database.port"), config.getString("database.name"),
                config.getString("database.user"), config.getString("database.password"), false);

        PluginManager pluginManager = getProxy().getPluginManager();
        // Each command is registered under the name given to its constructor.
        pluginManager.registerCommand(this, new LoginCommand("login"));
        pluginManager.registerCommand(this, new RegisterCommand("register"));
        pluginManager.registerCommand(this, new ReportCommand("report"));
        pluginManager.registerCommand(this, new ReportsCommand("reports"));
        pluginManager.registerCommand(this, new StatsCommand("stats"));
        pluginManager.registerCommand(this, new StatsModifyCommand("statsmodify"));
        pluginManager.registerCommand(this, new LanguageCommand("language"));
        pluginManager.registerCommand(this, new GotoCommand("goto"));

        pluginManager.registerListener(this, new ChatListener());
        pluginManager.registerListener(this, new LoginListener());
        pluginManager.registerListener(this, new PermissionCheckListener());
        pluginManager.registerListener(this, new PlayerDisconnectListener());
        pluginManager.registerListener(this, new PluginMessageListener());
        // The pre-login listener is the only one given the plugin instance.
        pluginManager.registerListener(this, new PreLoginListener(this));
        pluginManager.registerListener(this, new ServerConnectListener());
        pluginManager.registerListener(this, new ServerConnectedListener());
    }

    @Override
    public void onDisable() {
        // Core is null if onEnable failed before building it.
        if (Core.getInstance() != null) Core.getInstance().getDatabaseManager().disconnect();
    }

    /**
     * The data folder's config.yml, written from the jar's on the first start.
     */
    private Configuration loadConfig() throws IOException {
        // On first start the folder is created and the jar's config.yml is copied in. An existing
        // file is left as it is, so edits survive restarts.
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            getDataFolder().mkdirs();
            try (InputStream inputStream = getResourceAsStream("config.yml")) {
                Files.copy(inputStream, file.toPath());
            }
        }
        // An IOException from copying or loading escapes to onEnable, whose @SneakyThrows rethrows
        // it, so enabling stops before Core is built.
        return ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
    }
}
