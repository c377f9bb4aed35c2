/*
 * Constants holding translation keys that are looked up per language by their key string.
 */
package dev.luan.core.core.message.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum MessageType {
    MISSING_PERMISSIONS("player.missing-permissions"),
    MISSING_PLAYER("player.missing-player"),
    PLAYER_OFFLINE("player.offline-player"),
    ;

    @Getter
    final String key;

}
