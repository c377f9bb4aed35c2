/*
 * Runs as a connection logs in to the proxy. For offline-mode connections it refuses a name that
 * matches a known player only when case is ignored. It then records the player with PlayerManager,
 * RankAPI and LanguageAPI and stores the login time, IP address and online-mode flag.
 */
package dev.luan.core.bungeecord.listener;

import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.PlayerManager;

import java.util.UUID;

import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class LoginListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void login(LoginEvent event) {
        UUID uuid = event.getConnection().getUniqueId();
        String player_name = event.getConnection().getName();

        // Online-mode connections skip this case check entirely.
        if(!event.getConnection().isOnlineMode() && PlayerManager.getInstance().isInList(player_name)) {
            for(UUID uniqueId : PlayerManager.getInstance().getRegisteredPlayers()) {

                String correct_player_name = PlayerManager.getInstance().getPlayerName(uniqueId);

                // Example: with "Steve" stored, a join as "steve" is cancelled and told to use
                // "Steve", while a join as "Steve" matches exactly and continues.
                if(correct_player_name.equalsIgnoreCase(player_name) && !correct_player_name.equals(player_name)) {
                    event.setCancelled(true);
                    event.setCancelReason("§cYou must enter the server with the correct username!\n§cCorrect username: §e" + correct_player_name);
                    return;
                }
            }

        }


        // Reached only when the case check did not cancel; the return above keeps rejected logins
        // out of every store below.
        PlayerManager.getInstance().insertPlayer(uuid, player_name);

        RankAPI.getInstance().addPlayer(uuid, player_name);
        // Writes back whatever language getLanguage returns for this UUID.
        LanguageAPI.getInstance().setLanguage(uuid, LanguageAPI.getInstance().getLanguage(uuid));

        // Stored as milliseconds since the epoch.
        PlayerManager.getInstance().setLongValue(uuid, player_name, "lastlogin", System.currentTimeMillis());
        PlayerManager.getInstance().setStringValue(uuid, player_name, "ip_address", event.getConnection().getAddress().getAddress().getHostAddress());
        PlayerManager.getInstance().setBooleanValue(uuid, player_name, "onlinemode", event.getConnection().isOnlineMode());
    }
}
