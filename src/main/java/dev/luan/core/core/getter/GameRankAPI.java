/*
 * Static holder for one shared GameRankManager, with Lombok getter and setter; null until set.
 */
package dev.luan.core.core.getter;

import dev.luan.core.core.manager.stats.GameRankManager;

import lombok.Getter;
import lombok.Setter;

public class GameRankAPI {

    @Getter
    @Setter
    private static GameRankManager instance;

}
