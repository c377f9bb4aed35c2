/*
 * Static holder for one shared CoinsManager, with Lombok getter and setter.
 */
package dev.luan.core.core.getter;

import dev.luan.core.core.manager.CoinsManager;

import lombok.Getter;
import lombok.Setter;

public class CoinsAPI {

    @Getter
    @Setter
    private static CoinsManager instance;

}
