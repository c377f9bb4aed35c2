/*
 * Custom Bukkit event that carries a player, a key and an array of strings; listeners receive it
 * through the single static handler list below.
 */
package dev.luan.core.bukkit.events;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerUpdateEvent extends Event {

    private static HandlerList handlers = new HandlerList();
    @Getter
    private final Player player;
    @Getter
    private final String key;
    @Getter
    private final String[] strings;

    public PlayerUpdateEvent(Player player, String key, String[] strings) {
        this.player = player;
        this.key = key;
        this.strings = strings;
    }


    /**
     * Bukkit finds this static method by reflection when it registers listeners; it and
     * getHandlers must return the same list.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
