/*
 * On a lobby server, cancels block breaking by any player whom LoginManager does not report as
 * logged in; logged-in players and non-lobby servers are left alone.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.manager.login.LoginManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {

    @EventHandler
    public void blockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        if (BukkitBootstrap.getPlugin().isLobbyServer()) {
            if (LoginManager.getInstance().isLoggedIn(player.getUniqueId()))
                return;
            event.setCancelled(true);
        }
    }
}
