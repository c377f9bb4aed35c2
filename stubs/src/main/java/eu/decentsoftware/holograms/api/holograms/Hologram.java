/* Stand-in for the DecentHolograms API: eu.decentsoftware.holograms.api.holograms.Hologram, named text lines at a
 * location. A player sees it when it is visible by default or shown to them. The registry of this class loader
 * (one per server) keeps every hologram from its creation until delete(). lines() is a stand-in helper for DHAPI and the host. */
package eu.decentsoftware.holograms.api.holograms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Hologram {
    private static final Map<String, Hologram> CACHE = new LinkedHashMap<>();
    private final String name;
    private Location location;
    private final List<String> lines;
    private final Set<UUID> showPlayers = ConcurrentHashMap.newKeySet();
    private boolean defaultVisibleState = true;

    public Hologram(String name, Location location, List<String> lines) {
        this.name = name;
        this.location = location.clone();
        this.lines = new ArrayList<>(lines == null ? List.of() : lines);
        synchronized (Hologram.class) {
            CACHE.put(name, this);
        }
    }

    public static synchronized Hologram getCachedHologram(String name) { return CACHE.get(name); }
    public static synchronized Collection<Hologram> getCachedHolograms() { return new ArrayList<>(CACHE.values()); }

    public String getName() { return name; }
    public Location getLocation() { return location.clone(); }
    public void setLocation(Location location) { this.location = location.clone(); }
    public boolean isDefaultVisibleState() { return defaultVisibleState; }
    public void setDefaultVisibleState(boolean state) { defaultVisibleState = state; }
    public boolean isShowState(Player player) { return showPlayers.contains(player.getUniqueId()); }
    public void setShowPlayer(Player player) { showPlayers.add(player.getUniqueId()); }
    public void removeShowPlayer(Player player) { showPlayers.remove(player.getUniqueId()); }
    public boolean isVisible(Player player) { return defaultVisibleState || isShowState(player); }
    public synchronized List<String> lines() { return lines; }

    /** Nothing is rendered by the stand-in. */
    public void updateAll() {
    }

    public void delete() {
        synchronized (Hologram.class) {
            CACHE.remove(name, this);
        }
    }
}
