/*
 * Cleans up when a player leaves the proxy. It blanks the stored current server, saves the online
 * time from PlayerManager, logs out offline-mode players, and drops their rank, language and
 * report entries.
 */
package dev.luan.core.bungeecord.listener;

import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.login.LoginManager;
import dev.luan.core.core.report.ReportManager;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class PlayerDisconnectListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void playerDisconnect(PlayerDisconnectEvent event) {
        ProxiedPlayer proxiedPlayer = event.getPlayer();

        // The empty string marks the player as on no server; ServerConnectedListener sets it again
        // on the next connect.
        PlayerManager.getInstance().setStringValue(proxiedPlayer.getUniqueId(), proxiedPlayer.getName(), "server", "");

        // Saves whatever getOnlinetime returns at this moment as a long under "onlinetime".
        PlayerManager.getInstance().setLongValue(proxiedPlayer.getUniqueId(), proxiedPlayer.getName(), "onlinetime", PlayerManager.getInstance().getOnlinetime(proxiedPlayer.getUniqueId()));

        if(!proxiedPlayer.getPendingConnection().isOnlineMode()) { // User is offlinemode enabled; reset login status
            // Logging out here means ChatListener and ServerConnectListener demand /login again on
            // the player's next join.
            LoginManager.getInstance().logoutPlayer(proxiedPlayer.getUniqueId());
        }

        RankAPI.getInstance().removePlayer(proxiedPlayer.getUniqueId());
        LanguageAPI.getInstance().removeLanguage(proxiedPlayer.getUniqueId());
        ReportManager.getInstance().playerQuit(proxiedPlayer.getUniqueId(), proxiedPlayer.getName());
    }
}
