/* Stand-in for the DecentHolograms API: eu.decentsoftware.holograms.api.DHAPI, static access to the holograms of
 * this server. An item line is kept as "#ICON: <MATERIAL>". */
package eu.decentsoftware.holograms.api;

import eu.decentsoftware.holograms.api.holograms.Hologram;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public final class DHAPI {
    private DHAPI() {
    }

    public static Hologram createHologram(String name, Location location, List<String> lines) {
        if (name == null || !name.matches("[a-zA-Z0-9_-]+")) throw new IllegalArgumentException("Hologram name can only contain alphanumeric characters, underscores and dashes! (" + name + ")");
        if (location == null || location.getWorld() == null) throw new IllegalArgumentException("Hologram location or its world cannot be null!");
        synchronized (Hologram.class) {
            if (Hologram.getCachedHologram(name) != null) throw new IllegalArgumentException("Hologram with that name already exists! (" + name + ")");
            return new Hologram(name, location, lines);
        }
    }

    public static Hologram getHologram(String name) {
        return Hologram.getCachedHologram(name);
    }

    public static void setHologramLine(Hologram hologram, int lineIndex, String content) {
        synchronized (hologram) {
            if (lineIndex < 0 || lineIndex >= hologram.lines().size()) throw new IllegalArgumentException("Line " + lineIndex + " doesn't exist in hologram " + hologram.getName());
            hologram.lines().set(lineIndex, content);
        }
    }

    public static void setHologramLine(Hologram hologram, int lineIndex, ItemStack item) {
        setHologramLine(hologram, lineIndex, "#ICON: " + item.getType().name());
    }

    public static void moveHologram(Hologram hologram, Location location) {
        hologram.setLocation(location);
    }
}
