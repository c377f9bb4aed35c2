/*
 * Static holder for one shared LevelManager, with Lombok getter and setter.
 */
package dev.luan.core.core.getter;

import dev.luan.core.core.level.LevelManager;

import lombok.Getter;
import lombok.Setter;

public class LevelAPI {

    @Getter
    @Setter
    private static LevelManager instance;

}
