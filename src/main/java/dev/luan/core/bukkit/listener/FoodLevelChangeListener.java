/*
 * On a lobby server, freezes hunger for players who are not logged in by cancelling food level
 * changes; the event's entity is cast to Player, and other servers are left alone.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.manager.login.LoginManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelChangeListener implements Listener {

    @EventHandler
    public void foodLevelChange(FoodLevelChangeEvent event) {
        if (BukkitBootstrap.getPlugin().isLobbyServer()) {
            Player player = (Player) event.getEntity();
            if (LoginManager.getInstance().isLoggedIn(player.getUniqueId()))
                return;
            event.setCancelled(true);
        }
    }
}
