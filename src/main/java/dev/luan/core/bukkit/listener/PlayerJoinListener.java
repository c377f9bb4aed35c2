/*
 * Sets up each joining player: it clears the join message and applies scoreboard and permissions.
 * On a lobby server it also hides players who are not logged in and blinds a joiner who is not
 * logged in. Holograms are then set up for the player on every server.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.Core;
import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.manager.login.LoginManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void playerJoin(PlayerJoinEvent event) {

        // Remove the join message
        event.setJoinMessage("");

        Player player = event.getPlayer();

        // Set scoreboard
        BukkitBootstrap.getPlugin().getPermissionManager().setScoreboard(player);
        // Set player permissions
        BukkitBootstrap.getPlugin().getPermissionManager().setPlayersPermissions(player);

        if (BukkitBootstrap.getPlugin().isLobbyServer()) {
            // Hide players
            hidePlayers(player);

            // If player isn't logged in
            if (!LoginManager.getInstance().isLoggedIn(player.getUniqueId())) {
                // The blindness lasts until something removes it.
                player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, PotionEffect.INFINITE_DURATION, 10));
            }
        }

        // Player join
        Core.getInstance().getHologramManager().playerJoin(player);
    }

    /**
     * Runs over every online player, the joiner included. A joiner who is not logged in is hidden
     * from everyone, and anyone not logged in is hidden from the joiner, so only logged-in players
     * see each other.
     */
    public void hidePlayers(Player player) {
        for (Player players : Bukkit.getOnlinePlayers()) {
            if (!LoginManager.getInstance().isLoggedIn(player.getUniqueId()))
                players.hidePlayer(player);
            if (!LoginManager.getInstance().isLoggedIn(players.getUniqueId()))
                player.hidePlayer(players);
        }
    }
}
