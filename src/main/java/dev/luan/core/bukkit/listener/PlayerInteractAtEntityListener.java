/*
 * On a lobby server, cancels a player's interaction at an entity while LoginManager does not
 * report that player as logged in.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.manager.login.LoginManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

public class PlayerInteractAtEntityListener implements Listener {

    @EventHandler
    public void playerInteractAtEntity(PlayerInteractAtEntityEvent event) {
        if (BukkitBootstrap.getPlugin().isLobbyServer()) {
            Player player = event.getPlayer();
            if (!LoginManager.getInstance().isLoggedIn(player.getUniqueId()))
                event.setCancelled(true);
        }
    }
}
