/*
 * Stand-in for BungeeCord's ServerInfo: one Spigot server stand-in (a network.Backend). Plugin
 * messages go out on the network's queue; while nobody is on the server they wait for the next
 * player there, as on the real proxy.
 */
package network.proxy;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import network.Backend;

public final class Info implements ServerInfo {

    final BungeeHost host;
    public final Backend backend;
    private final InetSocketAddress address;
    private final List<Runnable> waiting = new ArrayList<>();

    Info(BungeeHost host, Backend backend, int port) {
        this.host = host;
        this.backend = backend;
        address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
    }

    @Override
    public String getName() {
        return backend.getName();
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        List<ProxiedPlayer> list = new ArrayList<>();
        for (Player p : host.players()) {
            if (p.getServer() != null && p.getServer().info == this) {
                list.add(p);
            }
        }
        return list;
    }

    @Override
    public void sendData(String channel, byte[] data) {
        sendData(channel, data, true);
    }

    @Override
    public boolean sendData(String channel, byte[] data, boolean queue) {
        byte[] copy = data.clone();
        host.net.post(new Runnable() {
            @Override
            public void run() {
                Collection<ProxiedPlayer> players = getPlayers();
                if (!players.isEmpty()) {
                    backend.pluginMessage(players.iterator().next().getUniqueId(), channel, copy);
                } else if (queue) {
                    synchronized (waiting) {
                        waiting.add(this);
                    }
                }
            }
        });
        return queue || !getPlayers().isEmpty();
    }

    /** A player arrived: the messages that waited are delivered next, before newer ones. */
    void flush() {
        synchronized (waiting) {
            host.net.postFirst(waiting);
            waiting.clear();
        }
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
    public String getMotd() {
        // The server's name stands in for the MOTD that BungeeCord reads from config.yml.
        return getName();
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public String getPermission() {
        return "bungeecord.server." + getName();
    }

    @Override
    public boolean canAccess(CommandSender sender) {
        return true;
    }

    @Override
    public void ping(Callback<ServerPing> callback) {
        // Throws, where BungeeCord pings the backend and reports the result to the callback.
        throw new UnsupportedOperationException();
    }
}
