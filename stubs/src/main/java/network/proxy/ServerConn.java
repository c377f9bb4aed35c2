/*
 * Stand-in for BungeeCord's Server: a player's connection to one Spigot server stand-in.
 */
package network.proxy;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.connection.Server;

public final class ServerConn implements Server {

    final Player player;
    final Info info;

    ServerConn(Player player, Info info) {
        this.player = player;
        this.info = info;
    }

    @Override
    public Info getInfo() {
        return info;
    }

    /** Queued; delivered through this connection while the player is still on that server. */
    @Override
    public void sendData(String channel, byte[] data) {
        byte[] copy = data.clone();
        info.host.net.post(() -> {
            if (isConnected()) {
                info.backend.pluginMessage(player.getUniqueId(), channel, copy);
            }
        });
    }

    @Override
    public boolean isConnected() {
        return player.isConnected() && player.getServer() == this;
    }

    @Override
    public InetSocketAddress getAddress() {
        return info.getAddress();
    }

    @Override
    public SocketAddress getSocketAddress() {
        return info.getAddress();
    }

    @Override
    public void disconnect(String reason) {
        player.disconnect(reason);
    }

    @Override
    public void disconnect(BaseComponent... reason) {
        player.disconnect(reason);
    }

    @Override
    public void disconnect(BaseComponent reason) {
        player.disconnect(reason);
    }

    @Override
    public Unsafe unsafe() {
        // This stub offers no unsafe access and always throws, whereas BungeeCord's server
        // connection returns an object for sending raw packets.
        throw new UnsupportedOperationException();
    }
}
