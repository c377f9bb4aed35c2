/* Stand-in for the Spigot API: org.bukkit.block.Block, a block position of a world. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();
    void setType(Material type);
    BlockState getState();
    World getWorld();
    Location getLocation();
}
