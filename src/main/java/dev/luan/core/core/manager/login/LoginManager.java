/*
 * Keeps an in-memory list of players who have logged in, and treats online-mode players as both
 * registered and logged in without any password check. Setting the static instance in the
 * constructor lets other code reach this list.
 */
package dev.luan.core.core.manager.login;

import dev.luan.core.Core;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.pluginmessage.PluginMessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;

@Getter
public class LoginManager {

    @Getter
    private static LoginManager instance;

    private final List<UUID> loggedInPlayers;

    public LoginManager() {
        instance = this;

        loggedInPlayers = new ArrayList<>();
    }

    public boolean isRegistered(UUID uuid) {
        // if do not has psw, and is not online mode
        String password = PlayerManager.getInstance().getStringValue(uuid, "password");
        // A player counts as registered if a stored password exists or the account is online mode;
        // a null password and an empty one both count as none.
        if ((password == null || password.isEmpty()) && !isOnlineMode(uuid)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isLoggedIn(UUID uuid) {
        if (loggedInPlayers.contains(uuid) || isOnlineMode(uuid)) {
            return true;
        }
        return false;
    }

    public boolean isOnlineMode(UUID uuid) {
        return PlayerManager.getInstance().isOnlineMode(uuid);
    }

    public void loginPlayer(UUID uuid, String server) {
        // The check keeps a uuid from being listed twice.
        if (!loggedInPlayers.contains(uuid)) {
            loggedInPlayers.add(uuid);
        }
        // The login message carries only the uuid. The server name just decides whether the
        // message is sent at all.
        if (server != null && !server.isEmpty()) {
            Core.getInstance().getPluginMessageManager().sendData(PluginMessageManager.PluginMessageType.PLAYER_LOGIN, new String[]{uuid.toString()});
        }
    }

    public void logoutPlayer(UUID uuid) {
        if (loggedInPlayers.contains(uuid)) {
            loggedInPlayers.remove(uuid);
        }
    }
}
