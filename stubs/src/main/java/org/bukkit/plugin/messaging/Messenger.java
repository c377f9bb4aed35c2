/* Stand-in for the Spigot API: org.bukkit.plugin.messaging.Messenger (registration returns nothing here). */
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
    void registerOutgoingPluginChannel(Plugin plugin, String channel);
    boolean isOutgoingChannelRegistered(Plugin plugin, String channel);
    void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener);
}
