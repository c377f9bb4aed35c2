/*
 * Builds the shared backend for one side of the network: it opens a single database connection and
 * then constructs the managers that use it. The new Core is published through a static instance,
 * so bootstrap and manager code can reach the database, plugin message manager and holograms. The
 * constructor must run before anything calls Core.getInstance(), and both bootstraps do this once
 * in onEnable.
 */
package dev.luan.core;

import dev.luan.core.bukkit.manager.HologramManager;
import dev.luan.core.core.database.DatabaseManager;
import dev.luan.core.core.getter.CoinsAPI;
import dev.luan.core.core.getter.GameRankAPI;
import dev.luan.core.core.getter.LevelAPI;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.getter.StatsAPI;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.level.LevelManager;
import dev.luan.core.core.manager.CoinsManager;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.login.LoginManager;
import dev.luan.core.core.manager.rank.RankManager;
import dev.luan.core.core.manager.settings.SettingsManager;
import dev.luan.core.core.manager.stats.GameRankManager;
import dev.luan.core.core.manager.stats.StatsManager;
import dev.luan.core.core.pluginmessage.PluginMessageManager;
import dev.luan.core.core.report.ReportManager;

import lombok.Getter;

/**
 * The shared part of one side (the proxy or a server): the database and every manager on it.
 */
@Getter
public class Core {

    @Getter
    private static Core instance;

    private final DatabaseManager databaseManager;
    private final PluginMessageManager pluginMessageManager;
    private final HologramManager hologramManager;

    /**
     * @param server true on a Spigot server, which also gets the HologramManager
     */
    public Core(String host, int port, String database, String user, String password, boolean server) {
        // Set first so managers built below can already reach this Core. pluginMessageManager
        // stays null until its own line runs, so managers constructed before it must not use it
        // from their constructors.
        instance = this;

        databaseManager = new DatabaseManager(host, port, database, user, password);
        // connect() prints and swallows its failures, so if the database is unreachable
        // construction carries on with a null connection.
        databaseManager.connect();

        // LanguageAPI reads the ReportManager's prefix, and both read players through PlayerManager.
        new PlayerManager(databaseManager, "players");
        new ReportManager(databaseManager, "reports");
        new LanguageAPI();
        new LoginManager();
        new SettingsManager();
        pluginMessageManager = new PluginMessageManager();

        // These five managers are reached through static API holders, not through fields of Core.
        RankAPI.setInstance(new RankManager());
        CoinsAPI.setInstance(new CoinsManager());
        LevelAPI.setInstance(new LevelManager());
        StatsAPI.setInstance(new StatsManager());
        GameRankAPI.setInstance(new GameRankManager());

        // On the proxy (server false) this is null, so getHologramManager() callers must run only
        // on a game server.
        hologramManager = server ? new HologramManager() : null;
    }
}
