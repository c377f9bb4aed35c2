/*
 * Runs once a player has joined a backend server. It stores that server's name as the player's
 * current server and notifies ReportManager. For logged-in offline-mode players it also passes the
 * joined server to LoginManager.loginPlayer.
 */
package dev.luan.core.bungeecord.listener;

import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.login.LoginManager;
import dev.luan.core.core.report.ReportManager;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class ServerConnectedListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void serverConnected(ServerConnectedEvent event) {
        ProxiedPlayer proxiedPlayer = event.getPlayer();

        // PlayerDisconnectListener blanks this value again when the player leaves.
        PlayerManager.getInstance().setStringValue(proxiedPlayer.getUniqueId(), proxiedPlayer.getName(), "server", event.getServer().getInfo().getName());

        ReportManager.getInstance().playerJoin(proxiedPlayer.getUniqueId());

        // Online-mode players need no login tracking, but they still get the server and report
        // updates above.
        if(proxiedPlayer.getPendingConnection().isOnlineMode()) {
            return;
        }

        if(LoginManager.getInstance().isLoggedIn(proxiedPlayer.getUniqueId())) {
            LoginManager.getInstance().loginPlayer(proxiedPlayer.getUniqueId(), event.getServer().getInfo().getName());
            return;
        }

    }
}
