/*
 * Stand-in for the BungeeCord proxy (ProxyServer) of the network: loads plugins with the real
 * PluginManager and fires the real API events for logins, server switches, chat, plugin messages
 * and disconnects. Everything runs on the network's main thread except async intents/tasks.
 */
package network.proxy;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import network.Backend;
import network.Network;
import network.ProfileService;

public final class BungeeHost extends ProxyServer {

    private static final Map<String, String> TRANSLATIONS = Map.of(
            "no_permission", "§cYou do not have permission to execute this command!",
            "already_connected", "§cYou are already connected to this server!",
            "already_connected_proxy", "§cYou are already connected to this proxy!",
            "kick_message", "§cYou have been kicked off the proxy.",
            "fallback_kick", "§cCould not connect to a default or fallback server, please try again later.");

    final Network net;
    private final File folder;
    private final Logger logger = Logger.getLogger("BungeeCord");
    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Scheduler scheduler;
    private final Console console;
    private final ProxyConfig config;
    private final PluginManager pluginManager;

    public BungeeHost(Network net, File folder, Map<String, Backend> backends) {
        this.net = net;
        this.folder = folder;
        setInstance(this);
        // Server addresses are not read from config.yml as in BungeeCord; each backend gets a
        // loopback port counting up from 25566, in the order of the backends map.
        int port = 25566;
        for (Backend b : backends.values()) {
            servers.put(b.getName(), new Info(this, b, port++));
        }
        scheduler = new Scheduler(net);
        console = new Console(net);
        // Every config getter answers false, 0, an empty collection or null here, and a Map-typed
        // one answers the server map, whereas BungeeCord returns values read from config.yml.
        config = (ProxyConfig) java.lang.reflect.Proxy.newProxyInstance(ProxyConfig.class.getClassLoader(),
                new Class<?>[]{ProxyConfig.class}, (p, m, a) -> m.getDeclaringClass() != Object.class ? defaultValue(m.getReturnType())
                        : m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "ProxyConfig");
        pluginManager = new PluginManager(this);
    }

    private Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == Map.class) {
            return servers;
        }
        return Collection.class.isAssignableFrom(type) ? Collections.emptyList() : null;
    }

    public void start() {
        File plugins = getPluginsFolder();
        plugins.mkdirs();
        pluginManager.detectPlugins(plugins);
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
    }

    /** Stop: every player leaves (as on quit), then the plugins are disabled in reverse order. */
    public void shutdown() {
        for (Player p : players()) {
            p.quit();
        }
        List<Plugin> list = new ArrayList<>(pluginManager.getPlugins());
        Collections.reverse(list);
        for (Plugin plugin : list) {
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            scheduler.cancel(plugin);
        }
    }

    // ---- console actions ----

    /** A client connects: PreLogin (async intents), profile check, Login, PostLogin, connect to lobby. */
    public void join(String name, boolean premium, Runnable done) {
        if (premium) {
            net.profiles.add(name);
        }
        Conn c = new Conn(this, name);
        pluginManager.callEvent(new PreLoginEvent(c, (ev, err) -> step(done, () -> {
            if (c.closed || ev.isCancelled()) {
                refuse(c, ev.getReason(), done);
                return;
            }
            if (c.uuid == null) {
                if (c.isOnlineMode()) {
                    // Online mode is checked only by looking the name up in the local profile
                    // service; no session server authentication takes place as on BungeeCord.
                    String known = net.profiles.lookup(c.name);
                    if (known == null) {
                        refuse(c, "Failed to verify username!", done);
                        return;
                    }
                    c.name = known;
                    c.uuid = ProfileService.uuid(known);
                } else {
                    c.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + c.name).getBytes(StandardCharsets.UTF_8));
                }
            }
            Player old = player(c.name);
            old = old != null ? old : (Player) getPlayer(c.uuid);
            if (old != null) {
                if (!c.isOnlineMode()) {
                    refuse(c, getTranslation("already_connected_proxy"), done);
                    return;
                }
                old.disconnect(getTranslation("already_connected_proxy"));
            }
            pluginManager.callEvent(new LoginEvent(c, (ev2, err2) -> step(done, () -> {
                if (c.closed || ev2.isCancelled()) {
                    refuse(c, ev2.getReason(), done);
                    return;
                }
                Player p = new Player(this, c);
                synchronized (players) {
                    players.put(c.uuid, p);
                }
                // The first server is always the one named lobby, where BungeeCord picks it from
                // the listener's priorities and the reconnect handler.
                pluginManager.callEvent(new PostLoginEvent(p, servers.get("lobby"), (ev3, err3) -> step(done, () -> {
                    if (p.isConnected()) {
                        p.connect(ev3.getTarget(), null, ServerConnectEvent.Reason.JOIN_PROXY);
                    }
                    done.run();
                })));
            })));
        })));
    }

    /** Continues a login on the main thread; a failure there still ends the console's wait. */
    private void step(Runnable done, Runnable r) {
        net.onMain(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                t.printStackTrace();
                done.run();
            }
        });
    }

    private void refuse(Conn c, Object reason, Runnable done) {
        String text = reason instanceof BaseComponent bc ? BaseComponent.toLegacyText(bc)
                : reason == null ? getTranslation("kick_message") : reason.toString();
        c.disconnect(text);
        done.run();
    }

    public void chat(Player p, String message) {
        ChatEvent ev = pluginManager.callEvent(new ChatEvent(p, p.getServer(), message));
        if (ev.isCancelled() || !p.isConnected()) {
            return;
        }
        if (ev.isCommand() && pluginManager.dispatchCommand(p, ev.getMessage().substring(1))) {
            return;
        }
        if (p.isConnected() && p.getServer() != null) {
            p.getServer().info.backend.chat(p.getUniqueId(), ev.getMessage());
        }
    }

    public void consoleCommand(String command) {
        if (!pluginManager.dispatchCommand(console, command)) {
            console.sendMessage(ChatColor.RED + "Command not found");
        }
    }

    /** A plugin message that a server sent through a player: PluginMessageEvent (sender the server). */
    public void fromServer(String server, UUID uuid, String channel, byte[] data) {
        Player p = (Player) getPlayer(uuid);
        if (p != null && p.isConnected() && p.getServer() != null && p.getServer().info.getName().equals(server)) {
            pluginManager.callEvent(new PluginMessageEvent(p.getServer(), p, channel, data));
        }
    }

    /** The player leaves: PlayerDisconnectEvent, then the player is gone from proxy and server. */
    void remove(Player p) {
        pluginManager.callEvent(new PlayerDisconnectEvent(p));
        synchronized (players) {
            players.remove(p.getUniqueId());
        }
        if (p.getServer() != null) {
            p.getServer().info.backend.quit(p.getUniqueId());
        }
    }

    public Player player(String name) {
        for (Player p : players()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    List<Player> players() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    // ---- ProxyServer ----

    @Override
    public String getName() {
        return "BungeeCord";
    }

    @Override
    public String getVersion() {
        return "1.21-R0.4";
    }

    @Override
    public String getTranslation(String name, Object... args) {
        // Only these five keys are known and the arguments are ignored, where BungeeCord formats
        // its message bundle entry with the arguments.
        return TRANSLATIONS.getOrDefault(name, "<translation '" + name + "' missing>");
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return Collections.unmodifiableList(players());
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return player(name);
    }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) {
        synchronized (players) {
            return players.get(uuid);
        }
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        return Collections.unmodifiableMap(servers);
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        for (ServerInfo info : servers.values()) {
            if (info.getName().equalsIgnoreCase(name)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        // Throws in this stub, while BungeeCord returns its configuration adapter.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        return null;
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop() {
        // Throws, where BungeeCord shuts the proxy down; stop(String) throws the same way.
        throw new UnsupportedOperationException("type stop in the console");
    }

    @Override
    public void stop(String reason) {
        stop();
    }

    /**
     * Registered channels are not recorded, so getChannels always lists BungeeCord alone, unlike
     * BungeeCord, which returns the registered set.
     */
    @Override
    public void registerChannel(String channel) {
    }

    @Override
    public void unregisterChannel(String channel) {
    }

    @Override
    public Collection<String> getChannels() {
        return List.of("BungeeCord");
    }

    @Override
    public String getGameVersion() {
        return "1.21";
    }

    @Override
    public int getProtocolVersion() {
        return Conn.PROTOCOL;
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        // Throws, where BungeeCord builds a new ServerInfo.
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    @Override
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public int getOnlineCount() {
        return players().size();
    }

    @Override
    public void broadcast(String message) {
        for (Player p : players()) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
    }

    @Override
    public void broadcast(BaseComponent... message) {
        broadcast(BaseComponent.toLegacyText(message));
    }

    @Override
    public void broadcast(BaseComponent message) {
        broadcast(BaseComponent.toLegacyText(message));
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return Collections.emptyList();
    }

    @Override
    public ProxyConfig getConfig() {
        return config;
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String match) {
        List<ProxiedPlayer> list = new ArrayList<>();
        for (Player p : players()) {
            if (p.getName().equalsIgnoreCase(match)) {
                return List.of(p);
            }
            if (p.getName().toLowerCase().startsWith(match.toLowerCase())) {
                list.add(p);
            }
        }
        return list;
    }

    @Override
    public Title createTitle() {
        // Throws, where BungeeCord returns a new Title.
        throw new UnsupportedOperationException();
    }

    @Override
    public Unsafe unsafe() {
        throw new UnsupportedOperationException();
    }
}
