/* Stand-in for the Spigot API: org.bukkit.Sound (an enum up to 1.21.1), only a few sounds. */
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO, UI_BUTTON_CLICK, BLOCK_NOTE_BLOCK_PLING
}
