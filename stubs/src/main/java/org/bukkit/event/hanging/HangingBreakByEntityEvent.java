/* Stand-in for the Spigot API: event hanging.HangingBreakByEntityEvent (constructor simplified: only the host makes it). */
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;

/** As in Spigot it shares HangingBreakEvent's handler list (handlers only get events of their parameter type). */
public class HangingBreakByEntityEvent extends HangingBreakEvent {
    private final Entity remover;

    public HangingBreakByEntityEvent(Hanging hanging, Entity remover) { super(hanging, RemoveCause.ENTITY); this.remover = remover; }
    public Entity getRemover() { return remover; }
}
