/* Stand-in for the Spigot API: org.bukkit.inventory.PlayerInventory. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {
    @Override
    HumanEntity getHolder();
}
