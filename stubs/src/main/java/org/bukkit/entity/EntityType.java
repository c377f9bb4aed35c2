/* Stand-in for the Spigot API: org.bukkit.entity.EntityType, only a few types. */
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND, PLAYER, PAINTING, ITEM_FRAME
}
