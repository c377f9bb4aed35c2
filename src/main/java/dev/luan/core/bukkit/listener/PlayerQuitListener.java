package dev.luan.core.bukkit.listener;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.login.LoginManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
    @EventHandler
    public void playerQuit(final PlayerQuitEvent event) {
        // An empty quit message suppresses the default leave broadcast.
        event.setQuitMessage("");
        final Player player = event.getPlayer();

        // Clears per-player login, rank and language state keyed by UUID, and the permission
        // attachment keyed by Player, so nothing lingers after the player leaves.
        LoginManager.getInstance().logoutPlayer(player.getUniqueId());
        RankAPI.getInstance().removePlayer(player.getUniqueId());
        LanguageAPI.getInstance().removeLanguage(player.getUniqueId());
        BukkitBootstrap.getPlugin().getPermissionManager().getPlayerPermissions().remove(player);
    }
}
