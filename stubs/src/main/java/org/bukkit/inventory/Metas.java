/* Stand-in for the Spigot API: package-private item meta implementations behind ItemStack.getItemMeta(). */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/**
 * Holds name and lore only; Spigot's enchantments, item flags and equals are absent.
 */
class Metas implements ItemMeta {
    private String displayName;
    private List<String> lore;

    static ItemMeta create(Material type) {
        if (type == null || type.isAir()) return null;
        if (type == Material.PLAYER_HEAD) return new Skull();
        return type.name().startsWith("LEATHER_") ? new Leather() : new Metas();
    }

    @Override public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    @Override public String getDisplayName() { return displayName == null ? "" : displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override public String toString() { return "name=" + displayName + ", lore=" + lore; }

    @Override
    public Metas clone() {
        try {
            Metas m = (Metas) super.clone();
            m.lore = getLore();
            return m;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    /**
     * Owner profile only; Spigot's owning player, owner name and note block sound are absent.
     */
    static final class Skull extends Metas implements SkullMeta {
        private PlayerProfile profile;

        @Override public PlayerProfile getOwnerProfile() { return profile == null ? null : profile.clone(); }
        @Override public void setOwnerProfile(PlayerProfile profile) { this.profile = profile == null ? null : profile.clone(); }
        @Override public Skull clone() { return (Skull) super.clone(); }
    }

    static final class Leather extends Metas implements LeatherArmorMeta {
        private Color color = Color.fromRGB(0xA06540);

        @Override public Color getColor() { return color; }
        @Override public void setColor(Color color) { this.color = color == null ? Color.fromRGB(0xA06540) : color; }
        @Override public Leather clone() { return (Leather) super.clone(); }
    }
}
