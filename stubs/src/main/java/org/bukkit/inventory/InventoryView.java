/* Stand-in for the Spigot API: org.bukkit.inventory.InventoryView (an interface since 1.21). Raw slots: the top
 * inventory first, then the player's 27 storage slots and 9 hotbar slots. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface InventoryView {
    Inventory getTopInventory();
    Inventory getBottomInventory();
    HumanEntity getPlayer();
    String getTitle();
    void close();
    int countSlots();
    Inventory getInventory(int rawSlot);
    int convertSlot(int rawSlot);
    ItemStack getItem(int rawSlot);
}
