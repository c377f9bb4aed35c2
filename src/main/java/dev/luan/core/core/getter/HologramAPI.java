/*
 * Caches Core's HologramManager when this class initializes, so Core must exist before first use.
 */
package dev.luan.core.core.getter;

import dev.luan.core.Core;
import dev.luan.core.bukkit.manager.HologramManager;

import lombok.Getter;

public class HologramAPI {

    @Getter
    private static HologramManager instance = Core.getInstance().getHologramManager();

}
