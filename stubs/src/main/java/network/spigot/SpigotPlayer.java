/* Stand-in: the Spigot server's Player. Messages and sounds are printed through the network's Link; plugin messages
 * go to the proxy through this player's connection. Players are equal by UUID, as in Spigot. */
package network.spigot;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

final class SpigotPlayer extends SpigotEntity implements Player {
    private final String name;
    private final Set<UUID> hidden = ConcurrentHashMap.newKeySet();
    private final SpigotInventory.Players inventory = new SpigotInventory.Players(this);
    private final SpigotInventory.View crafting = new SpigotInventory.View(new SpigotInventory(this, 5, "Crafting"), this);
    private SpigotInventory.View open;
    private Scoreboard scoreboard;

    SpigotPlayer(SpigotServer server, UUID uuid, String name, Location location) {
        super(server, uuid, location);
        this.name = name;
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    @Override public EntityType getType() { return EntityType.PLAYER; }
    @Override public String getName() { return name; }
    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public Scoreboard getScoreboard() { return scoreboard; }
    @Override public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    @Override public void sendMessage(String message) { if (message != null) server.link.print(name, message); }
    @Override public void playSound(Location location, Sound sound, float volume, float pitch) { server.link.print(name, "sound " + sound.name()); }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        server.checkOutgoing(source, channel);
        server.link.toProxy(server.getName(), uuid, channel, message);
    }

    // Hiding: one set for all plugins; hiding yourself does nothing, as in Spigot.
    @Override public void hidePlayer(Player player) { hidePlayer(null, player); }
    /**
     * One call reveals the player here, unlike Spigot, which keeps them hidden until every plugin
     * that hid them shows them.
     */
    @Override public void showPlayer(Plugin plugin, Player player) { hidden.remove(player.getUniqueId()); }
    @Override public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }

    @Override
    public void hidePlayer(Plugin plugin, Player player) {
        if (!player.getUniqueId().equals(uuid)) hidden.add(player.getUniqueId());
    }

    /** The inventory opened by a plugin, or null. */
    synchronized SpigotInventory.View openView() {
        return open;
    }

    @Override
    public synchronized InventoryView openInventory(Inventory inventory) {
        closeInventory();
        open = new SpigotInventory.View((SpigotInventory) inventory, this);
        ((SpigotInventory) inventory).viewers.add(this);
        return open;
    }

    /** The player's own crafting view when nothing is open, as in Spigot. */
    @Override
    public synchronized InventoryView getOpenInventory() {
        return open != null ? open : crafting;
    }

    @Override
    public synchronized void closeInventory() {
        if (open != null) ((SpigotInventory) open.getTopInventory()).viewers.remove(this);
        open = null;
    }

    // Equal only to itself: a player who joins again is a new entity, as on a real server.
    @Override public String toString() { return "SpigotPlayer{name=" + name + "}"; }
}
