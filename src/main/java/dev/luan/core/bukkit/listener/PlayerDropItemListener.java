/*
 * On a lobby server, cancels item drops by players who are not logged in; the early return leaves
 * other servers untouched.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.manager.login.LoginManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDropItemListener implements Listener {

    @EventHandler
    public void playerDropItem(PlayerDropItemEvent event) {
        if (!BukkitBootstrap.getPlugin().isLobbyServer()) return;

        Player player = event.getPlayer();
        if (LoginManager.getInstance().isLoggedIn(player.getUniqueId())) return;
        event.setCancelled(true);
    }
}
