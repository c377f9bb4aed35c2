/*
 * At login, registers the player's id and name with RankAPI and writes the player's current
 * language straight back through setLanguage, so that call runs once per login with the value
 * already held.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.language.LanguageAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLoginListener implements Listener {

    @EventHandler
    public void playerLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();
        RankAPI.getInstance().addPlayer(player.getUniqueId(), player.getName());
        LanguageAPI.getInstance().setLanguage(player.getUniqueId(), LanguageAPI.getInstance().getLanguage(player.getUniqueId()));
    }
}
