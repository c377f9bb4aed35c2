/*
 * Stand-in: the network's handle on one Spigot server stand-in (lobby or game). The network loads
 * each server, with the Spigot API stand-in, in a class loader of its own and drives it only
 * through this type. Every call comes on the network's main thread.
 */
package network;

import java.util.UUID;

public interface Backend {

    String getName();

    /** Loads every jar of the server's plugins folder in one class loader and enables them. */
    void start();

    /** Disables the plugins. */
    void stop();

    /** One tick (the network calls it 20 times a second): runs the scheduler's due tasks. */
    void tick();

    /** A player arrives through the proxy: AsyncPlayerPreLoginEvent, PlayerLoginEvent, PlayerJoinEvent. */
    void join(UUID uuid, String name, String address);

    /** The player leaves: PlayerQuitEvent, then the player is gone. */
    void quit(UUID uuid);

    int playerCount();

    /** A chat line that the proxy passes on; "/..." is a command (PlayerCommandPreprocessEvent). */
    void chat(UUID uuid, String message);

    /** A plugin message from the proxy, arriving through that player's connection. */
    void pluginMessage(UUID via, String channel, byte[] data);

    /** Console: the player clicks a slot of the inventory open. */
    void click(String name, int slot);

    /** Console: prints the player's open inventory. */
    void inv(String name);

    /** Console: fires break, place, interact, interact-entity, drop, pickup, food or hit-hanging. */
    void act(String name, String action);

    /** Console: prints the players, signs, armor stands, holograms and teams of this server. */
    void look();
}
