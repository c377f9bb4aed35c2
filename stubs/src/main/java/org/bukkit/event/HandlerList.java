/* Stand-in for the Spigot API: org.bukkit.event.HandlerList, the handlers of one event class in priority order. */
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private final List<RegisteredListener> listeners = new ArrayList<>();

    /**
     * Accepts a duplicate registration, where Bukkit throws IllegalStateException for one already
     * at that priority.
     */
    public synchronized void register(RegisteredListener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparingInt(l -> l.getPriority().getSlot()));
    }

    public synchronized void unregister(Listener listener) {
        listeners.removeIf(l -> l.getListener() == listener);
    }

    public synchronized void unregister(Plugin plugin) {
        listeners.removeIf(l -> l.getPlugin() == plugin);
    }

    public synchronized RegisteredListener[] getRegisteredListeners() {
        return listeners.toArray(new RegisteredListener[0]);
    }
}
