/*
 * Listens for the asynchronous pre-login event, which Bukkit fires off the main thread before the
 * player joins.
 */
package dev.luan.core.bukkit.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

@SuppressWarnings("unused")
public class AsyncPlayerPreLoginListener implements Listener {

    @EventHandler
    public void asyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        event.getUniqueId();
    }
}
