/*
 * Sends plugin messages from the proxy to backend servers on the "BungeeCord" channel. Each
 * payload is the message type's constant name followed by each given value, all written in order
 * with writeUTF. No count is written, so the receiver must know how many strings each type
 * carries. One overload targets a named server, and the other targets every server the proxy
 * knows.
 */
package dev.luan.core.core.pluginmessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.config.ServerInfo;

public class PluginMessageManager {

    public void sendData(String server, PluginMessageType pluginMessageType, String[] values) {
        ByteArrayOutputStream bb = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bb);
        try {
            out.writeUTF(pluginMessageType.toString());
            for (String value : values) {
                out.writeUTF(value);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ServerInfo serverInfo = ProxyServer.getInstance().getServerInfo(server);
        serverInfo.sendData("BungeeCord", bb.toByteArray());
    }

    public void sendData(PluginMessageType pluginMessageType, String... values) {
        for (ServerInfo serverInfo : ProxyServer.getInstance().getServers().values()) {
            // A new buffer is built per server, and every server gets the same bytes.
            ByteArrayOutputStream bb = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bb);
            try {
                out.writeUTF(pluginMessageType.toString());
                for (String value : values) {
                    out.writeUTF(value);
                }
            } catch (IOException e) {
                // writeUTF throws UTFDataFormatException, an IOException, when a string's encoded
                // form exceeds 65535 bytes.
                e.printStackTrace();
            }
            serverInfo.sendData("BungeeCord", bb.toByteArray());
        }
    }

    /**
     * Constant names go on the wire as strings, so renaming one changes what receivers must match.
     */
    public enum PluginMessageType {
        PERFORM_COMMAND,
        LOBBY_PLAYER_NICK,
        PLAYER_NICK,
        PLAYER_LOGIN,
        PLAYER_UPDATE,
        PARTY_UPDATE,
        REPORT_UPDATE,
        REPORTS_MENU,
        PLAYER_REPORT_MENU,
        PLAYER_LANGUAGE_MENU,
        PLAYER_STATS_MENU,
        ;
    }
}
