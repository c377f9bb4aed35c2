/* Stand-in for the Spigot API: event entity.FoodLevelChangeEvent (constructor simplified: only the host makes it). */
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Spigot's version also reports the consumed item through getItem; it is absent here.
 */
public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
    private boolean cancel;
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
    private int level;

    public FoodLevelChangeEvent(HumanEntity what, int level) { super(what); this.level = level; }
    @Override public HumanEntity getEntity() { return (HumanEntity) entity; }
    public int getFoodLevel() { return level; }
    public void setFoodLevel(int level) { this.level = level; }
}
