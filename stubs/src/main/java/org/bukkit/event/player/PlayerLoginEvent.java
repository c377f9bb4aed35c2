/* Stand-in for the Spigot API: event player.PlayerLoginEvent (constructor simplified: only the host makes it). */
package org.bukkit.event.player;

import java.net.InetAddress;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * The result changes only through allow and disallow; Spigot's hostname, setResult and
 * setKickMessage are absent.
 */
public class PlayerLoginEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
    private final InetAddress address;
    private Result result = Result.ALLOWED;
    private String message = "";

    public PlayerLoginEvent(Player player, InetAddress address) { super(player); this.address = address; }

    public InetAddress getAddress() { return address; }
    public Result getResult() { return result; }
    public String getKickMessage() { return message; }
    public void allow() { result = Result.ALLOWED; message = ""; }
    public void disallow(Result result, String message) { this.result = result; this.message = message; }

    public enum Result { ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER }
}
