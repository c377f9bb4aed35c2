/* Stand-in: the Spigot server's inventories (items kept by slot, empty slots null), the player inventory and the
 * view of an open inventory. */
package network.spigot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

class SpigotInventory implements Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    final String title;
    final List<HumanEntity> viewers = new ArrayList<>();

    SpigotInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    private static ItemStack copy(ItemStack item) {
        return item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone();
    }

    @Override public int getSize() { return items.length; }
    @Override public synchronized ItemStack getItem(int index) { return items[index]; }
    @Override public synchronized void setItem(int index, ItemStack item) { items[index] = copy(item); }
    @Override public synchronized ItemStack[] getContents() { return items.clone(); }
    @Override public synchronized void clear() { Arrays.fill(items, null); }
    @Override public List<HumanEntity> getViewers() { return new ArrayList<>(viewers); }
    @Override public InventoryHolder getHolder() { return holder; }

    @Override
    public synchronized int firstEmpty() {
        for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
        return -1;
    }

    /** Each item goes to the first empty slot (no merging into partial stacks); what does not fit is returned. */
    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int slot = firstEmpty();
            if (slot < 0) left.put(i, add[i]);
            else items[slot] = copy(add[i]);
        }
        return left;
    }

    static final class Players extends SpigotInventory implements PlayerInventory {
        Players(HumanEntity owner) {
            super(owner, 41, "Inventory");
        }

        @Override
        public HumanEntity getHolder() {
            return (HumanEntity) super.getHolder();
        }
    }

    /** Raw slots: the top inventory, then the player's storage slots 9-35, then the hotbar 0-8. */
    static final class View implements InventoryView {
        private final SpigotInventory top;
        private final SpigotPlayer player;

        View(SpigotInventory top, SpigotPlayer player) {
            this.top = top;
            this.player = player;
        }

        @Override public Inventory getTopInventory() { return top; }
        @Override public Inventory getBottomInventory() { return player.getInventory(); }
        @Override public HumanEntity getPlayer() { return player; }
        @Override public String getTitle() { return top.title; }
        @Override public void close() { if (player.getOpenInventory() == this) player.closeInventory(); }
        @Override public int countSlots() { return top.getSize() + 36; }

        @Override
        public Inventory getInventory(int rawSlot) {
            if (rawSlot < 0 || rawSlot >= countSlots()) return null;
            return rawSlot < top.getSize() ? top : getBottomInventory();
        }

        @Override
        public int convertSlot(int rawSlot) {
            int r = rawSlot - top.getSize();
            return r < 0 ? rawSlot : r < 27 ? r + 9 : r - 27;
        }

        @Override
        public ItemStack getItem(int rawSlot) {
            Inventory inv = getInventory(rawSlot);
            return inv == null ? null : inv.getItem(convertSlot(rawSlot));
        }
    }
}
