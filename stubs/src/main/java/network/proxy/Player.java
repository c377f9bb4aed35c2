/*
 * Stand-in for BungeeCord's ProxiedPlayer: messages are printed "[name] text", hasPermission fires
 * PermissionCheckEvent, connect moves the player between the Spigot server stand-ins, disconnect
 * kicks. Unused client features throw UnsupportedOperationException.
 */
package network.proxy;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.ServerLink;
import net.md_5.bungee.api.SkinConfiguration;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.dialog.Dialog;
import net.md_5.bungee.api.event.PermissionCheckEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.score.Scoreboard;

public final class Player implements ProxiedPlayer {

    private final BungeeHost host;
    private final Conn conn;
    private final Set<String> permissions = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> groups = Collections.synchronizedSet(new HashSet<>());
    private volatile ServerConn server;
    private volatile boolean connected = true;
    private String displayName;
    private ServerInfo reconnectServer;

    Player(BungeeHost host, Conn conn) {
        this.host = host;
        this.conn = conn;
        conn.player = this;
        displayName = conn.getName();
    }

    /** Console "quit": the client closes the connection (no kick message). */
    public void quit() {
        if (!host.net.isMainThread()) {
            host.net.onMain(this::quit);
        } else if (connected) {
            connected = false;
            host.remove(this);
        }
    }

    /** ServerConnectEvent; first server: ServerConnected, backend join; a move: old backend quit,
     * new backend join, ServerConnected; then messages waiting for the server, ServerSwitchEvent. */
    @Override
    public void connect(ServerInfo target, Callback<Boolean> callback, ServerConnectEvent.Reason reason) {
        if (!host.net.isMainThread()) {
            host.net.onMain(() -> connect(target, callback, reason));
            return;
        }
        Callback<Boolean> cb = callback != null ? callback : (r, e) -> { };
        ServerConnectRequest request = ServerConnectRequest.builder().target(target).reason(reason).build();
        ServerConnectEvent ev = host.getPluginManager().callEvent(new ServerConnectEvent(this, target, reason, request));
        if (!connected || ev.isCancelled()) {
            if (connected && server == null) {
                disconnect(host.getTranslation("fallback_kick"));
            }
            cb.done(false, null);
            return;
        }
        Info to = (Info) ev.getTarget();
        ServerConn from = server;
        if (from != null && from.info == to) {
            sendMessage(host.getTranslation("already_connected"));
            cb.done(false, null);
            return;
        }
        // The switch finishes before connect returns, with no network connection; BungeeCord
        // connects asynchronously and calls back once the server answers.
        ServerConn next = new ServerConn(this, to);
        String address = conn.getAddress().getAddress().getHostAddress();
        if (from != null) {
            from.info.backend.quit(getUniqueId());
            to.backend.join(getUniqueId(), getName(), address);
        }
        host.getPluginManager().callEvent(new ServerConnectedEvent(this, next));
        if (!connected) { // kicked by a listener
            if (from != null) {
                to.backend.quit(getUniqueId());
            }
            cb.done(false, null);
            return;
        }
        server = next;
        if (from == null) {
            to.backend.join(getUniqueId(), getName(), address);
        }
        to.flush();
        host.getPluginManager().callEvent(new ServerSwitchEvent(this, from == null ? null : from.info));
        cb.done(true, null);
    }

    @Override
    public void connect(ServerInfo target) {
        connect(target, null, ServerConnectEvent.Reason.PLUGIN);
    }

    @Override
    public void connect(ServerInfo target, ServerConnectEvent.Reason reason) {
        connect(target, null, reason);
    }

    @Override
    public void connect(ServerInfo target, Callback<Boolean> callback) {
        connect(target, callback, ServerConnectEvent.Reason.PLUGIN);
    }

    @Override
    public void connect(ServerConnectRequest request) {
        connect(request.getTarget(), null, request.getReason());
    }

    @Override
    public void disconnect(String reason) {
        if (!host.net.isMainThread()) {
            host.net.onMain(() -> disconnect(reason));
        } else if (connected) {
            connected = false;
            host.net.print(getName(), "disconnected: " + reason.replace('\n', ' '));
            host.remove(this);
        }
    }

    @Override
    public void disconnect(BaseComponent... reason) {
        disconnect(BaseComponent.toLegacyText(reason));
    }

    @Override
    public void disconnect(BaseComponent reason) {
        disconnect(BaseComponent.toLegacyText(reason));
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public String getName() {
        return conn.getName();
    }

    @Override
    public UUID getUniqueId() {
        return conn.getUniqueId();
    }

    @Override
    public String getUUID() {
        return conn.getUUID();
    }

    @Override
    public ServerConn getServer() {
        return server;
    }

    @Override
    public PendingConnection getPendingConnection() {
        return conn;
    }

    @Override
    public void sendMessage(String message) {
        host.net.print(getName(), message);
    }

    @Override
    public void sendMessages(String... messages) {
        for (String m : messages) {
            sendMessage(m);
        }
    }

    @Override
    public void sendMessage(BaseComponent... message) {
        sendMessage(BaseComponent.toLegacyText(message));
    }

    @Override
    public void sendMessage(BaseComponent message) {
        sendMessage(BaseComponent.toLegacyText(message));
    }

    @Override
    public void sendMessage(ChatMessageType position, BaseComponent... message) {
        sendMessage(message);
    }

    @Override
    public void sendMessage(ChatMessageType position, BaseComponent message) {
        sendMessage(message);
    }

    @Override
    public void sendMessage(UUID sender, BaseComponent... message) {
        sendMessage(message);
    }

    @Override
    public void sendMessage(UUID sender, BaseComponent message) {
        sendMessage(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return host.getPluginManager().callEvent(new PermissionCheckEvent(this, permission, permissions.contains(permission))).hasPermission();
    }

    @Override
    public void setPermission(String permission, boolean value) {
        if (value) {
            permissions.add(permission);
        } else {
            permissions.remove(permission);
        }
    }

    @Override
    public Collection<String> getPermissions() {
        return Collections.unmodifiableSet(permissions);
    }

    @Override
    public Collection<String> getGroups() {
        return Collections.unmodifiableSet(groups);
    }

    @Override
    public void addGroups(String... add) {
        // Groups are only recorded, where BungeeCord also grants each group's permissions from its
        // configuration.
        groups.addAll(List.of(add));
    }

    @Override
    public void removeGroups(String... remove) {
        groups.removeAll(List.of(remove));
    }

    /** The player types a chat line that goes straight to the server, without the proxy's handling. */
    @Override
    public void chat(String message) {
        // Without a server the line is dropped silently, where BungeeCord throws
        // IllegalStateException.
        if (server != null) {
            server.info.backend.chat(getUniqueId(), message);
        }
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public InetSocketAddress getAddress() {
        return conn.getAddress();
    }

    @Override
    public SocketAddress getSocketAddress() {
        return conn.getAddress();
    }

    @Override
    public int getPing() {
        // A fixed 0, where BungeeCord reports the measured ping.
        return 0;
    }

    @Override
    public ServerInfo getReconnectServer() {
        return reconnectServer;
    }

    @Override
    public void setReconnectServer(ServerInfo server) {
        reconnectServer = server;
    }

    @Override
    public Locale getLocale() {
        // Always US English, where BungeeCord takes the locale from the client's settings.
        return Locale.US;
    }

    @Override
    public byte getViewDistance() {
        // A fixed 10, not the view distance the client set.
        return 10;
    }

    @Override
    public ChatMode getChatMode() {
        return ChatMode.SHOWN;
    }

    @Override
    public boolean hasChatColors() {
        return true;
    }

    @Override
    public MainHand getMainHand() {
        return MainHand.RIGHT;
    }

    @Override
    public boolean isForgeUser() {
        return false;
    }

    @Override
    public Map<String, String> getModList() {
        return Collections.emptyMap();
    }

    @Override
    public String getClientBrand() {
        // Always vanilla, where BungeeCord reports the brand the client sent.
        return "vanilla";
    }

    // ---- client features nothing here uses ----

    @Override
    public void sendData(String channel, byte[] data) {
        // Throws, where BungeeCord sends the plugin message to the client.
        throw new UnsupportedOperationException();
    }

    @Override
    public SkinConfiguration getSkinParts() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTabHeader(BaseComponent header, BaseComponent footer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTabHeader(BaseComponent[] header, BaseComponent[] footer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void resetTabHeader() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendTitle(Title title) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Scoreboard getScoreboard() {
        // Throws, where BungeeCord returns the player's scoreboard.
        throw new UnsupportedOperationException();
    }

    @Override
    public CompletableFuture<byte[]> retrieveCookie(String cookie) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void storeCookie(String cookie, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void transfer(String host, int port) {
        // Throws, where BungeeCord transfers the client to the given host and port.
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearDialog() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void showDialog(Dialog dialog) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendServerLinks(List<ServerLink> serverLinks) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Unsafe unsafe() {
        throw new UnsupportedOperationException();
    }
}
