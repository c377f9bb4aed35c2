/*
 * Guards server connections of offline-mode players. A logged-in player has the target server
 * passed to LoginManager.loginPlayer. Anyone else is told to register or log in and gets 30
 * seconds before being disconnected.
 */
package dev.luan.core.bungeecord.listener;

import dev.luan.core.bungeecord.ProxyBootstrap;
import dev.luan.core.core.manager.login.LoginManager;
import dev.luan.core.core.message.ServerMessage;

import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class ServerConnectListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void serverConnect(ServerConnectEvent event) {
        ProxiedPlayer proxiedPlayer = event.getPlayer();

        if(proxiedPlayer.getPendingConnection().isOnlineMode()) {
            return;
        }

        // Uses the requested target; ServerConnectedListener repeats the call with the server
        // actually joined.
        if(LoginManager.getInstance().isLoggedIn(proxiedPlayer.getUniqueId())) {
            LoginManager.getInstance().loginPlayer(proxiedPlayer.getUniqueId(), event.getRequest().getTarget().getName());
            return;
        }

        if(!LoginManager.getInstance().isRegistered(proxiedPlayer.getUniqueId())) {
            proxiedPlayer.sendMessage(ServerMessage.getMessage(proxiedPlayer.getUniqueId(), "loginmanager.not-registered"));
        } else {
            proxiedPlayer.sendMessage(ServerMessage.getMessage(proxiedPlayer.getUniqueId(), "loginmanager.not-loggedin"));
        }

        // The connection is not cancelled, so the player reaches the server while the timer runs,
        // and each unauthenticated connect starts another timer. Only the login state at firing
        // time counts, so logging in within 30 seconds avoids the kick.
        ProxyServer.getInstance().getScheduler().schedule(ProxyBootstrap.getPlugin(), () -> {

            if (!LoginManager.getInstance().isLoggedIn(proxiedPlayer.getUniqueId())) {
                proxiedPlayer.disconnect(ServerMessage.getMessage(proxiedPlayer.getUniqueId(), "loginmanager.timeout"));
            }
        }, 30, TimeUnit.SECONDS);

    }
}
