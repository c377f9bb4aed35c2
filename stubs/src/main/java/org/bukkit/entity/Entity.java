/* Stand-in for the Spigot API: org.bukkit.entity.Entity. */
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    UUID getUniqueId();
    EntityType getType();
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    void setRotation(float yaw, float pitch);
    void remove();
    boolean isDead();
    void setInvulnerable(boolean flag);
    boolean isInvulnerable();
    void setGravity(boolean gravity);
    boolean hasGravity();
}
