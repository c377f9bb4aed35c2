/*
 * Receives "BungeeCord"-channel plugin messages from backend servers and runs those of type
 * PERFORM_COMMAND on the proxy. The payload is read as three UTF strings in order: message type,
 * sender, command. A sender of "CONSOLE" runs the command as the proxy console. Otherwise the
 * sender must be the UUID of an online player, who runs it subject to a per-player 500 ms
 * cooldown.
 */
package dev.luan.core.bungeecord.listener;

import dev.luan.core.core.pluginmessage.PluginMessageManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class PluginMessageListener implements Listener {

    // Servers' messages arrive on several network threads at once.
    private final Map<String, Long> cooldown = new ConcurrentHashMap<>();

    @SneakyThrows
    @EventHandler(priority = EventPriority.HIGHEST)
    public void pluginMessage(PluginMessageEvent event) {

        if (!event.getTag().equalsIgnoreCase("BungeeCord")) {
            return;
        }

        // Only messages coming from a backend server are handled; the same channel sent from a
        // player's client is ignored.
        if (!(event.getSender() instanceof Server)) {
            return;
        }

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(event.getData()));

        String pluginMessageTypeString = in.readUTF();
        // Other subchannels of the "BungeeCord" channel (Connect, PlayerCount, ...) are not ours.
        PluginMessageManager.PluginMessageType pluginMessageType = Arrays.stream(PluginMessageManager.PluginMessageType.values())
                .filter(type -> type.name().equals(pluginMessageTypeString)).findFirst().orElse(null);

        if (pluginMessageType == null)
            return;


        // Known types other than PERFORM_COMMAND are ignored here.
        if (!pluginMessageType.equals(PluginMessageManager.PluginMessageType.PERFORM_COMMAND)) {
            return;
        }

        String sender = in.readUTF();
        String command = in.readUTF();

        // Console commands skip the online check and the cooldown.
        if(sender.equalsIgnoreCase("CONSOLE")) {
            ProxyServer.getInstance().getPluginManager().dispatchCommand(ProxyServer.getInstance().getConsole(), command);
            return;
        }

        // A sender string that is not a valid UUID makes UUID.fromString throw, ending the
        // handler; a player not online is silently skipped.
        ProxiedPlayer proxiedPlayer = ProxyServer.getInstance().getPlayer(UUID.fromString(sender));
        if (proxiedPlayer == null) return;

        // Example: a message at t=1000 ms sets the deadline to 1500, so one at 1300 is dropped,
        // while one at 1500 is not below the deadline and runs.
        if(cooldown.containsKey(sender) && System.currentTimeMillis() < cooldown.get(sender)) {
            return;
        }

        cooldown.put(sender, System.currentTimeMillis() + 500);

        ProxyServer.getInstance().getPluginManager().dispatchCommand(proxiedPlayer, command);

        // Logged only for player commands that passed the cooldown.
        System.out.println("[Core] Received PluginMessageChannel '" + pluginMessageType.toString() + "'");

    }
}
