/* Stand-in for the Spigot API: event inventory.InventoryClickEvent (constructor simplified: only the host makes it). */
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Only the raw slot is kept; Spigot's click type, action, slot type and cursor are absent.
 */
public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, int rawSlot) { super(view); this.rawSlot = rawSlot; }
    public int getRawSlot() { return rawSlot; }
    public int getSlot() { return getView().convertSlot(rawSlot); }
    public Inventory getClickedInventory() { return getView().getInventory(rawSlot); }
    public ItemStack getCurrentItem() { return getView().getItem(rawSlot); }
}
