/* Stand-in for the Spigot API: org.bukkit.inventory.meta.LeatherArmorMeta. */
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    Color getColor();
    void setColor(Color color);
    @Override
    LeatherArmorMeta clone();
}
