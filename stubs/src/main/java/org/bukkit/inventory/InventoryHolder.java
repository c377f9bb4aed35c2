/* Stand-in for the Spigot API: org.bukkit.inventory.InventoryHolder. */
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
