/* Stand-in for the Spigot API: event player.PlayerInteractAtEntityEvent (constructor simplified: only the host makes it). */
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * No getClickedPosition, unlike Spigot.
 */
public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {
    private static final HandlerList handlers = new HandlerList();
    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }

    public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity) { super(who, clickedEntity); }
}
