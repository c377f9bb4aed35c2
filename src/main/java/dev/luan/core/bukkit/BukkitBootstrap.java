/*
 * Runs on a game server. onEnable loads the config, builds Core with the server flag so a hologram
 * manager exists, creates the menu and stats helpers, prepares the report inventories, and
 * registers the listeners and the BungeeCord channel in both directions. Proxy messages arrive in
 * onPluginMessageReceived. It reads a type name, then usually a player UUID, then strings specific
 * to that type, and then refreshes reports, records a login, opens a menu or applies a player
 * update. onDisable removes the top-list entities and closes the database connection.
 */
package dev.luan.core.bukkit;

import dev.luan.core.Core;
import dev.luan.core.bukkit.config.ConfigManager;
import dev.luan.core.bukkit.events.PlayerUpdateEvent;
import dev.luan.core.bukkit.listener.AsyncPlayerPreLoginListener;
import dev.luan.core.bukkit.listener.BlockBreakListener;
import dev.luan.core.bukkit.listener.BlockPlaceListener;
import dev.luan.core.bukkit.listener.FoodLevelChangeListener;
import dev.luan.core.bukkit.listener.HangingBreakByEntityListener;
import dev.luan.core.bukkit.listener.InventoryClickListener;
import dev.luan.core.bukkit.listener.PlayerCommandPreprocessListener;
import dev.luan.core.bukkit.listener.PlayerDropItemListener;
import dev.luan.core.bukkit.listener.PlayerInteractAtEntityListener;
import dev.luan.core.bukkit.listener.PlayerInteractListener;
import dev.luan.core.bukkit.listener.PlayerJoinListener;
import dev.luan.core.bukkit.listener.PlayerLoginListener;
import dev.luan.core.bukkit.listener.PlayerPickupItemListener;
import dev.luan.core.bukkit.listener.PlayerQuitListener;
import dev.luan.core.bukkit.manager.FloatingHeadsManager;
import dev.luan.core.bukkit.manager.language.LanguageInventory;
import dev.luan.core.bukkit.permissions.PermissionManager;
import dev.luan.core.bukkit.stats.BukkitStatsManager;
import dev.luan.core.bukkit.stats.top.TopManager;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.login.LoginManager;
import dev.luan.core.core.manager.stats.StatsManager;
import dev.luan.core.core.pluginmessage.PluginMessageManager;
import dev.luan.core.core.report.ReportManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.potion.PotionEffectType;

/**
 * The server side: starts Core and the menus, registers the listeners and receives what the proxy
 * sends on the "BungeeCord" channel.
 */
@Getter
public class BukkitBootstrap extends JavaPlugin implements PluginMessageListener {

    @Getter
    private static BukkitBootstrap plugin;

    private boolean lobbyServer;
    private ConfigManager configManager;
    private PermissionManager permissionManager;
    private LanguageInventory languageInventory;
    private BukkitStatsManager bukkitStatsManager;
    private TopManager topManager;

    @Override
    public void onEnable() {
        plugin = this;

        configManager = new ConfigManager(this);
        // Read before Core is built. At PLAYER_LOGIN it decides whether blindness is lifted and
        // whether logged-in players are shown to each other.
        lobbyServer = configManager.getBoolean("lobbyServer");

        // Passing true makes Core create the HologramManager, which the language branch of
        // PLAYER_UPDATE relies on.
        new Core(configManager.getString("database.host"), configManager.getInteger("database.port"), configManager.getString("database.name"),
                configManager.getString("database.user"), configManager.getString("database.password"), true);

        permissionManager = new PermissionManager();
        languageInventory = new LanguageInventory();
        bukkitStatsManager = new BukkitStatsManager();
        new FloatingHeadsManager();
        topManager = new TopManager();

        // Both named inventories are prepared before updateInventory fills them. "reports" is the
        // same name that REPORTS_MENU opens later.
        ReportManager.getInstance().prepareInventory("reports");
        ReportManager.getInstance().prepareInventory("progress_cases");
        ReportManager.getInstance().updateInventory();

        for (Listener listener : new Listener[] {new AsyncPlayerPreLoginListener(), new BlockBreakListener(), new BlockPlaceListener(),
                new FoodLevelChangeListener(), new HangingBreakByEntityListener(), new InventoryClickListener(),
                new PlayerCommandPreprocessListener(), new PlayerDropItemListener(), new PlayerInteractAtEntityListener(),
                new PlayerInteractListener(), new PlayerJoinListener(), new PlayerLoginListener(), new PlayerPickupItemListener(),
                new PlayerQuitListener()}) {
            getServer().getPluginManager().registerEvents(listener, this);
        }

        // The outgoing registration allows sending on the channel, and the incoming one routes
        // received messages to onPluginMessageReceived below.
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        getServer().getMessenger().registerIncomingPluginChannel(this, "BungeeCord", this);
    }

    @Override
    public void onDisable() {
        // The stands of the top lists are spawned anew at every start: the old ones go with the plugin.
        if (topManager != null) {
            // Skipped when onEnable stopped before the TopManager was created. A figure may be
            // null, so it is checked before removal.
            topManager.getTopSignDatas().values().forEach(topSign -> topSign.getHeadState().remove());
            topManager.getTopFigureDatas().values().forEach(topFigure -> {
                if (topFigure.getFigure() != null) topFigure.getFigure().remove();
            });
        }
        // Core is null if enabling failed before it was built.
        if (Core.getInstance() != null) Core.getInstance().getDatabaseManager().disconnect();
    }

    /**
     * Reads the type and then its values in the order PluginMessageManager wrote them.
     */
    @SneakyThrows
    @Override
    public void onPluginMessageReceived(String channel, Player receiver, byte[] message) {
        if (!channel.equals("BungeeCord")) return;

        // Fields are read strictly in sequence, so each case must consume them in the order the
        // sender wrote them. A message that is too short throws EOFException, which @SneakyThrows
        // rethrows unchecked.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        PluginMessageManager.PluginMessageType pluginMessageType;
        try {
            // The first string picks the type. A name that is not a PluginMessageType constant
            // makes valueOf throw, and that case is caught below.
            pluginMessageType = PluginMessageManager.PluginMessageType.valueOf(in.readUTF());
        } catch (IllegalArgumentException exception) {
            return; // a message of the proxy itself, not of this plugin
        }

        // REPORT_UPDATE carries no UUID, so it is handled before the UUID is read.
        if (pluginMessageType == PluginMessageManager.PluginMessageType.REPORT_UPDATE) {
            ReportManager.getInstance().updateReportPlayers();
            ReportManager.getInstance().updateInventory();
            return;
        }

        // Every other type sends the affected player's UUID next. A malformed string makes
        // UUID.fromString throw IllegalArgumentException.
        UUID uuid = UUID.fromString(in.readUTF());
        Player player = Bukkit.getPlayer(uuid);

        if (pluginMessageType == PluginMessageManager.PluginMessageType.PLAYER_LOGIN) {
            // Recorded before the online check, so the login is stored even when the player is not
            // on this server.
            LoginManager.getInstance().loginPlayer(uuid, null);
            // Only lobby servers go on to lift blindness and show players to each other.
            if (player == null || !lobbyServer) return;

            player.removePotionEffect(PotionEffectType.BLINDNESS);
            // Each pair is shown in both directions, and only with players that LoginManager
            // reports as logged in.
            for (Player players : Bukkit.getOnlinePlayers()) {
                if (!LoginManager.getInstance().isLoggedIn(players.getUniqueId())) continue;
                players.showPlayer(this, player);
                player.showPlayer(this, players);
            }
            return;
        }

        // Menus and updates need the player online on this server; otherwise the message is
        // dropped.
        if (player == null) return;

        switch (pluginMessageType) {
            case REPORTS_MENU:
                player.openInventory(ReportManager.getInstance().getReportsInventory(uuid, "reports"));
                break;
            case PLAYER_REPORT_MENU:
                // The next string is passed unchanged to getReportPlayerInventory.
                player.openInventory(ReportManager.getInstance().getReportPlayerInventory(player, in.readUTF()));
                break;
            case PLAYER_STATS_MENU:
                // Three strings follow in this order: the UUID whose stats are shown, the game
                // mode name, and a last string passed to getStatInventory. getStatGameMode returns
                // null for an unknown mode name.
                UUID statsUuid = UUID.fromString(in.readUTF());
                StatsManager.StatGameMode statGameMode = StatsManager.StatGameMode.getStatGameMode(in.readUTF());
                player.openInventory(bukkitStatsManager.getStatInventory(player, statsUuid, statGameMode, in.readUTF()));
                break;
            case PLAYER_LANGUAGE_MENU:
                player.openInventory(languageInventory.getInventory(player, LanguageAPI.getInstance().getLanguage(uuid)));
                break;
            case PLAYER_UPDATE:
                // The key names what changed. Every remaining string is one of its values, read
                // until the stream is empty; for example, key "language" comes with one value, the
                // language name.
                String key = in.readUTF();
                List<String> values = new ArrayList<>();
                while (in.available() > 0) values.add(in.readUTF());

                // Only the language key is handled here. It needs at least one value, and valueOf
                // throws for a name that is not a Language constant.
                if (key.equals("language")) {
                    LanguageAPI.Language language = LanguageAPI.Language.valueOf(values.get(0));
                    LanguageAPI.getInstance().setLanguage(uuid, language);
                    // Redraws this player's holograms in the new language, using the server-only
                    // HologramManager.
                    Core.getInstance().getHologramManager().updatePlayer(player, language);
                }
                // Every update, language or not, is also published as a PlayerUpdateEvent so other
                // listeners can react to the key and values.
                Bukkit.getPluginManager().callEvent(new PlayerUpdateEvent(player, key, values.toArray(new String[0])));
                break;
            default:
                break;
        }
    }
}
