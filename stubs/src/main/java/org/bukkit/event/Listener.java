/* Stand-in for the Spigot API: org.bukkit.event.Listener. */
package org.bukkit.event;

public interface Listener {
}
