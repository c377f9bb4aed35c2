/*
 * Static holder for one shared RankManager, with Lombok getter and setter.
 */
package dev.luan.core.core.getter;

import dev.luan.core.core.manager.rank.RankManager;

import lombok.Getter;
import lombok.Setter;

public class RankAPI {

    @Getter
    @Setter
    private static RankManager instance;

}
