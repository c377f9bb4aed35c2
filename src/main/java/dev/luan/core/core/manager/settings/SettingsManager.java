/*
 * Keeps each player's settings as one string stored under "settings" through PlayerManager,
 * written as comma-separated "key;CONSTANT" pairs. getSettingsDatas parses that string and fills
 * in defaults, getSettings reads one key from the result, and setSettings replaces one entry and
 * writes the whole string back. The constructor sets the static instance, so one object must exist
 * before getInstance is used.
 */
package dev.luan.core.core.manager.settings;

import dev.luan.core.core.manager.PlayerManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import lombok.Getter;

public class SettingsManager {

    @Getter
    private static SettingsManager instance;

    public SettingsManager() {
        instance = this;
    }

    /**
     * Builds a new map on every call by re-reading the stored string, so each lookup sees the
     * latest write.
     */
    public HashMap<String, Settings> getSettingsDatas(UUID pUuid) {
        HashMap<String, Settings> settingsDatas = new HashMap<>();

        final String settingsString = PlayerManager.getInstance().getStringValue(pUuid, "settings");

        if (settingsString != null && !settingsString.isEmpty()) {
            String[] settings = settingsString.split(",");

            for (String settingSplit : settings) {
                String key = settingSplit.split(";")[0];
                String value = settingSplit.split(";")[1];

                // A name that is no constant (any more) gives null and is left out, so its key
                // falls back to the default below.
                Settings setting = Arrays.stream(Settings.values()).filter(constant -> constant.name().equalsIgnoreCase(value)).findFirst().orElse(null);
                if (setting != null) settingsDatas.put(key, setting);
            }
        }

        // Defaults follow declaration order because the first constant for a key wins, so "time"
        // falls back to TIME_DAY and "movement" to MOVEMENT_DOUBLEJUMP.
        for (Settings settings : Settings.values()) {
            if (!settingsDatas.containsKey(settings.getKey())) {
                settingsDatas.put(settings.getKey(), settings);
            }
        }

        return settingsDatas;
    }

    public Settings getSettings(UUID pUuid, String key) {
        return getSettingsDatas(pUuid).get(key);
    }

    public void setSettings(UUID pUuid, String pName, Settings settings) {
        HashMap<String, Settings> settingsDatas = getSettingsDatas(pUuid);
        // The constant's own key picks the slot, so storing FRIEND_REQUESTS_OFF replaces
        // FRIEND_REQUESTS_ON.
        settingsDatas.put(settings.getKey(), settings);

        StringBuilder stringBuilder = new StringBuilder();

        int current = 1;
        for (String key : settingsDatas.keySet()) {
            // Only the last pair gets no trailing comma, so three entries give "a;X,b;Y,c;Z"; pair
            // order follows HashMap iteration.
            if (current == settingsDatas.size()) {
                stringBuilder.append(key + ";" + settingsDatas.get(key).toString());
            } else {
                stringBuilder.append(key + ";" + settingsDatas.get(key).toString()).append(",");
            }
            current++;
        }

        PlayerManager.getInstance().setStringValue(pUuid, pName, "settings", stringBuilder.toString());
    }

    @Getter
    public enum Settings {
        FRIEND_REQUESTS_ON("friend_requests"),
        FRIEND_REQUESTS_OFF("friend_requests"),
        FRIEND_NOTIFY_ON("friend_notify"),
        FRIEND_NOTIFY_OFF("friend_notify"),
        FRIEND_TELEPORT_ON("friend_teleport"),
        FRIEND_TELEPORT_OFF("friend_teleport"),
        PRIVATE_MESSAGES_EVERYONE("private_messages"),
        PRIVATE_MESSAGES_FRIENDS("private_messages"),
        PRIVATE_MESSAGES_NOBODY("private_messages"),
        PARTY_INVITE_EVERYONE("party_invites"),
        PARTY_INVITE_FRIENDS("party_invites"),
        PARTY_INVITE_NOBODY("party_invites"),
        MOVEMENT_DOUBLEJUMP("movement"),
        MOVEMENT_WALK("movement"),
        MOVEMENT_FLIGHT("movement"),
        SPAWNPOINT_SPAWN("spawnpoint"),
        SPAWNPOINT_LASTLOCATION("spawnpoint"),
        TIME_DAY("time"),
        TIME_NIGHT("time"),
        TIME_REALTIME("time");

        /**
         * Several constants share one key, which groups choices that replace each other.
         */
        final String key;

        Settings(String key) {
            this.key = key;
        }
    }
}
