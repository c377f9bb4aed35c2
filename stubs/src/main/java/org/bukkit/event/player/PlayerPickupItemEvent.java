/* Stand-in for the Spigot API: event player.PlayerPickupItemEvent (constructor simplified: only the host makes it). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/** Deprecated in Spigot too. The item is not an entity here (no getItem). */
@Deprecated
public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
    private boolean cancel;
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }

    public PlayerPickupItemEvent(Player player) { super(player); }
}
