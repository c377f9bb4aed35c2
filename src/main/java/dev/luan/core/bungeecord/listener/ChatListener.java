/*
 * Blocks chat and commands from players not logged in through LoginManager, letting only /register
 * and /login through and telling the player which of the two they need.
 */
package dev.luan.core.bungeecord.listener;

import dev.luan.core.core.manager.login.LoginManager;
import dev.luan.core.core.message.ServerMessage;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class ChatListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void chat(ChatEvent event) {
        // The cast assumes every ChatEvent sender reaching this handler is a player.
        ProxiedPlayer proxiedPlayer = (ProxiedPlayer)event.getSender();

        if(LoginManager.getInstance().isLoggedIn(proxiedPlayer.getUniqueId())) { // player is already logged in
            return;
        }

        // Prefix match that is case-sensitive: "/login abc" passes, while "/LOGIN" and plain chat
        // are cancelled.
        if(!event.getMessage().startsWith("/register") && !event.getMessage().startsWith("/login")) {
            event.setCancelled(true);

            if(!LoginManager.getInstance().isRegistered(proxiedPlayer.getUniqueId())) {
                proxiedPlayer.sendMessage(ServerMessage.getMessage(proxiedPlayer.getUniqueId(), "loginmanager.not-registered"));
            } else {
                proxiedPlayer.sendMessage(ServerMessage.getMessage(proxiedPlayer.getUniqueId(), "loginmanager.not-loggedin"));
            }

        }

    }
}
