/*
 * Stand-in: what a Spigot server stand-in asks of the network around it.
 */
package network;

import java.util.UUID;

public interface Link {

    /** Prints "[who] text", colour codes stripped, one line per line of text. */
    void print(String who, String text);

    /** A plugin message that a server sends to the proxy through a player's connection. */
    void toProxy(String server, UUID player, String channel, byte[] data);
}
