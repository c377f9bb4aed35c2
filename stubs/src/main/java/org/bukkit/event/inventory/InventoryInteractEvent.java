/* Stand-in for the Spigot API: event inventory.InventoryInteractEvent (constructor simplified: only the host makes it). */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends InventoryEvent implements Cancellable {
    /**
     * A plain flag; Spigot's setResult is absent.
     */
    private boolean cancel;
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }

    public InventoryInteractEvent(InventoryView transaction) { super(transaction); }
    public HumanEntity getWhoClicked() { return getView().getPlayer(); }
}
