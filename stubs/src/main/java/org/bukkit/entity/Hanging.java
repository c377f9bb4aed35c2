/* Stand-in for the Spigot API: org.bukkit.entity.Hanging (paintings, item frames). */
package org.bukkit.entity;

public interface Hanging extends Entity {
}
