/*
 * Cancels item pickups on the lobby server for any player the login manager does not report as
 * logged in; on other servers this listener leaves pickups untouched.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.manager.login.LoginManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickupItemListener implements Listener {
    @EventHandler
    public void playerPickupItem(final PlayerPickupItemEvent event) {
        if (!BukkitBootstrap.getPlugin().isLobbyServer()) {
            return;
        }
        final Player player = event.getPlayer();

        if (!LoginManager.getInstance().isLoggedIn(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
