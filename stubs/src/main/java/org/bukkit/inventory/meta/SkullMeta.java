/* Stand-in for the Spigot API: org.bukkit.inventory.meta.SkullMeta (owner profile). */
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public interface SkullMeta extends ItemMeta {
    PlayerProfile getOwnerProfile();
    void setOwnerProfile(PlayerProfile profile);
    @Override
    SkullMeta clone();
}
