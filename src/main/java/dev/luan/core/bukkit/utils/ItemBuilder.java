/*
 * Wraps a copy of an item together with its meta. Setters change only that copy's meta or amount,
 * and build writes the meta back and returns the item. Setters that need a specific meta type,
 * such as leather colour or a skull owner, do nothing on other items.
 */
package dev.luan.core.bukkit.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/**
 * Builds menu items step by step; every setter returns the builder.
 */
public class ItemBuilder {

    private final ItemStack itemStack;
    private final ItemMeta itemMeta;

    public ItemBuilder(Material material) {
        this(new ItemStack(material));
    }

    public ItemBuilder(ItemStack itemStack) {
        // Cloned so the builder never changes the caller's stack, and the meta is taken from the
        // clone.
        this.itemStack = itemStack.clone();
        this.itemMeta = this.itemStack.getItemMeta();
    }

    public ItemBuilder setName(String name) {
        itemMeta.setDisplayName(name);
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        itemMeta.setLore(lore);
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    public ItemBuilder setColor(Color color) {
        // Leaves non-leather items unchanged without complaint.
        if (itemMeta instanceof LeatherArmorMeta leatherArmorMeta) leatherArmorMeta.setColor(color);
        return this;
    }

    /**
     * A skin texture id, as the part after "/texture/" of the skin address; an empty id leaves the
     * blank head.
     */
    public ItemBuilder setSkullOwner(String textureValue) {
        // Non-skull items and null or empty ids return the builder untouched.
        if (!(itemMeta instanceof SkullMeta skullMeta) || textureValue == null || textureValue.isEmpty()) return this;
        // The profile UUID is derived from the texture id, so the same id always produces the same
        // profile UUID.
        PlayerProfile playerProfile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(textureValue.getBytes(StandardCharsets.UTF_8)));
        PlayerTextures playerTextures = playerProfile.getTextures();
        try {
            playerTextures.setSkin(new URL("http://textures.minecraft.net/texture/" + textureValue));
        } catch (MalformedURLException exception) {
            // An id that cannot form a URL leaves the skull as it was.
            return this;
        }
        playerProfile.setTextures(playerTextures);
        skullMeta.setOwnerProfile(playerProfile);
        return this;
    }

    public ItemBuilder setSkullOwner(UUID uuid) {
        // Only the UUID is set on the profile here; no texture is attached.
        if (itemMeta instanceof SkullMeta skullMeta) skullMeta.setOwnerProfile(Bukkit.createPlayerProfile(uuid));
        return this;
    }

    public ItemStack build() {
        // Every call returns the same stack instance, so a later setAmount also changes items
        // already returned.
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
