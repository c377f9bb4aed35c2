/* Stand-in for the Spigot API: event block.BlockBreakEvent (constructor simplified: only the host makes it). */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Spigot's version is a BlockExpEvent with experience and drop-items settings, both absent here.
 */
public class BlockBreakEvent extends BlockEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
    private boolean cancel;
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
    private final Player player;

    public BlockBreakEvent(Block theBlock, Player player) { super(theBlock); this.player = player; }
    public Player getPlayer() { return player; }
}
