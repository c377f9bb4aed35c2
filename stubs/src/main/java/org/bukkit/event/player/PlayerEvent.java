/* Stand-in for the Spigot API: event player.PlayerEvent (constructor simplified: only the host makes it). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
    protected Player player;

    public PlayerEvent(Player who) { this(who, false); }
    public PlayerEvent(Player who, boolean async) { super(async); player = who; }
    public final Player getPlayer() { return player; }
}
