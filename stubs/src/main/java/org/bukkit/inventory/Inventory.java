/* Stand-in for the Spigot API: org.bukkit.inventory.Inventory (empty slots read as null). */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import org.bukkit.entity.HumanEntity;

public interface Inventory {
    int getSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    ItemStack[] getContents();
    int firstEmpty();
    void clear();
    List<HumanEntity> getViewers();
    InventoryHolder getHolder();
}
