/* Stand-in for the Spigot API: org.bukkit.inventory.ItemStack; getItemMeta() gives a fresh copy each call. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stacks compare by identity; Spigot's equals and isSimilar compare type, amount and meta.
 */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }

    /** A copy of this stack's meta (SkullMeta for PLAYER_HEAD, LeatherArmorMeta for LEATHER_*), null for AIR. */
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : Metas.create(type);
    }

    /**
     * Always true; Spigot returns false for meta the type cannot hold.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack s = (ItemStack) super.clone();
            s.meta = getItemMeta();
            return s;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }
}
