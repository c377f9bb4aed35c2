/*
 * On a lobby server, stops players who are not logged in from breaking hanging entities such as
 * item frames or paintings; removals from non-player causes go through, as does every removal on
 * other servers.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.manager.login.LoginManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;

public class HangingBreakByEntityListener implements Listener {

    @EventHandler
    public void hangingBreakByEntity(HangingBreakByEntityEvent event) {
        if (BukkitBootstrap.getPlugin().isLobbyServer()) {
            // Only players are subject to the login check
            if (!(event.getRemover() instanceof Player))
                return;
            Player player = (Player) event.getRemover();
            if (LoginManager.getInstance().isLoggedIn(player.getUniqueId()))
                return;
            event.setCancelled(true);
        }
    }
}
