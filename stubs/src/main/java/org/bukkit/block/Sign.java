/* Stand-in for the Spigot API: org.bukkit.block.Sign (front side lines). */
package org.bukkit.block;

public interface Sign extends BlockState {
    String[] getLines();
    String getLine(int index);
    void setLine(int index, String line);
}
