/*
 * Creates holograms through DHAPI and keeps them by name, then controls per-player visibility by
 * language: a hologram belongs to a language when its name starts with that language's toString.
 * Holograms created with showAll false start hidden, so a player sees them only after playerJoin
 * or updatePlayer adds that player.
 */
package dev.luan.core.bukkit.manager;

import dev.luan.core.core.language.LanguageAPI;

import eu.decentsoftware.holograms.api.DHAPI;
import eu.decentsoftware.holograms.api.holograms.Hologram;

import java.util.HashMap;
import java.util.List;

import lombok.Getter;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HologramManager {
    @Getter
    private final HashMap<String, Hologram> hologramDatas;

    public HologramManager() {
        this.hologramDatas = new HashMap<>();
    }

    /**
     * This only adds players: holograms already shown are skipped, and holograms of other
     * languages are left alone, so nothing the player already sees is hidden.
     */
    public void playerJoin(Player player) {
        for (Hologram hologram : this.hologramDatas.values()) {
            if (!hologram.isShowState(player)) {
                if (hologram.getName().startsWith(LanguageAPI.getInstance().getLanguage(player.getUniqueId()).toString())) {
                    hologram.setShowPlayer(player);
                }
            }
        }
    }

    /**
     * Unlike playerJoin, this shows the matching holograms and hides every other stored one, so
     * switching language swaps the whole visible set; a null language changes nothing.
     */
    public void updatePlayer(Player player, LanguageAPI.Language language) {
        if (language == null) {
            return;
        }
        for (Hologram hologram : this.hologramDatas.values()) {
            if (hologram.getName().startsWith(language.toString())) {
                hologram.setShowPlayer(player);
            } else {
                hologram.removeShowPlayer(player);
            }
        }
    }

    public Hologram createHologram(String entityId, Location location, List<String> lineDatas, boolean showAll) {
        if (location == null) {
            return null;
        }
        Hologram hologram = DHAPI.createHologram(entityId, location, lineDatas);
        // With showAll false the hologram is hidden by default, and updateAll then refreshes it
        // for viewers; an existing map entry with the same name is replaced.
        if (!showAll) {
            hologram.setDefaultVisibleState(false);
        }
        hologram.updateAll();
        this.hologramDatas.put(entityId, hologram);
        return hologram;
    }

    public Hologram createHologram(ItemStack itemStack, String entityId, Location location, List<String> lineDatas, boolean showAll) {
        if (location == null) {
            return null;
        }
        Hologram hologram = DHAPI.createHologram(entityId, location, lineDatas);
        if (!showAll) {
            hologram.setDefaultVisibleState(false);
        }
        hologram.updateAll();
        // The first hologram line is overwritten with the item after creation, so the first entry
        // of lineDatas is not shown.
        DHAPI.setHologramLine(hologram, 0, itemStack);
        this.hologramDatas.put(entityId, hologram);
        return hologram;
    }

    public void setLine(Hologram hologram, int line, String lineData) {
        DHAPI.setHologramLine(hologram, line, lineData);
    }

    public void teleport(Hologram hologram, Location location) {
        if (location != null) {
            DHAPI.moveHologram(hologram, location);
        }
    }
}
