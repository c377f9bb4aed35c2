/* Stand-in for the Spigot API: org.bukkit.block.BlockState, a snapshot of a block written back by update(). */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface BlockState {
    Block getBlock();
    Material getType();
    Location getLocation();
    boolean update();
    boolean update(boolean force);
}
