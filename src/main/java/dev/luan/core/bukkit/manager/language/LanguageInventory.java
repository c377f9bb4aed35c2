/*
 * Builds a 27-slot language picker whose title is the message for the viewer's current language.
 * Gray panes fill the top and bottom rows. One head per language fills the middle row in enum
 * order, and only the viewer's current language is named in light green.
 */
package dev.luan.core.bukkit.manager.language;

import dev.luan.core.bukkit.utils.ItemBuilder;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class LanguageInventory {

    public Inventory getInventory(Player player, LanguageAPI.Language playerLanguage) {
        final Inventory inventory = Bukkit.createInventory(null, 27, ServerMessage.getMessage(playerLanguage, "language.inventory.title"));

        // Background item

        for (int i = 0; i < 27; i++) {
            // Slots 0 to 8 and 18 to 26 get panes, so slots 9 to 17 stay empty, and addItem later
            // fills them in order; the middle row holds at most nine language heads.
            if (i < 9 || i > 17) {
                // The name is only a section-sign color code, so the pane shows no visible name.
                inventory.setItem(i, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName("\u00a77").build());
            }
        }

        // Language skull items

        for (final LanguageAPI.Language language : LanguageAPI.Language.values()) {
            inventory.addItem(
                new ItemBuilder(Material.PLAYER_HEAD)
                    .setName(ServerMessage.getColor(language.getName(), playerLanguage.equals(language) ? CustomColor.LIGHT_GREEN : CustomColor.REGULAR_GRAY))
                    .setSkullOwner(language.getSkullURL())
                    .build()
            );
        }

        return inventory;
    }
}
