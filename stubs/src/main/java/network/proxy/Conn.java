/*
 * Stand-in for BungeeCord's PendingConnection: a client logging in from the loopback address,
 * in online mode until a PreLogin listener switches it off.
 */
package network.proxy;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.connection.PendingConnection;

final class Conn implements PendingConnection {

    static final int PROTOCOL = 767;
    private static int nextPort = 50000;

    private final BungeeHost host;
    private final InetSocketAddress address;
    volatile String name;
    volatile UUID uuid;
    private volatile boolean onlineMode = true;
    volatile boolean closed;
    Player player;

    Conn(BungeeHost host, String name) {
        this.host = host;
        this.name = name;
        address = new InetSocketAddress(InetAddress.getLoopbackAddress(), nextPort++);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getVersion() {
        return PROTOCOL;
    }

    @Override
    public InetSocketAddress getVirtualHost() {
        // A fixed localhost:25565, where BungeeCord reports the host and port the client sent in
        // its handshake.
        return new InetSocketAddress("localhost", 25565);
    }

    @Override
    public ListenerInfo getListener() {
        // Null here, whereas BungeeCord gives the ListenerInfo the client connected through.
        return null;
    }

    @Override
    public String getUUID() {
        return uuid == null ? null : uuid.toString().replace("-", "");
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void setUniqueId(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean isOnlineMode() {
        return onlineMode;
    }

    @Override
    public void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    @Override
    public boolean isLegacy() {
        return false;
    }

    @Override
    public boolean isTransferred() {
        return false;
    }

    @Override
    public CompletableFuture<byte[]> retrieveCookie(String cookie) {
        // Throws in this stub, where BungeeCord asks the client for the cookie.
        throw new UnsupportedOperationException();
    }

    @Override
    public CompletableFuture<byte[]> sendData(String channel, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public SocketAddress getSocketAddress() {
        return address;
    }

    @Override
    public void disconnect(String reason) {
        if (player != null) {
            player.disconnect(reason);
        } else if (!closed) {
            closed = true;
            host.net.print(name, "disconnected: " + reason.replace('\n', ' '));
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
        return player != null ? player.isConnected() : !closed;
    }

    @Override
    public Unsafe unsafe() {
        throw new UnsupportedOperationException();
    }
}
