/*
 * Static holder for one shared StatsManager, with Lombok getter and setter.
 */
package dev.luan.core.core.getter;

import dev.luan.core.core.manager.stats.StatsManager;

import lombok.Getter;
import lombok.Setter;

public class StatsAPI {

    @Getter
    @Setter
    private static StatsManager instance;

}
